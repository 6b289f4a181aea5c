// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class SearchAlbumList {
    private List<Album> albums;
    private int totalCount;

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
