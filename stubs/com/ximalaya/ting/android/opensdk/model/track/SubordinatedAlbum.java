// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.track;

public class SubordinatedAlbum {
    private long albumId;
    private String albumTitle;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }
}
