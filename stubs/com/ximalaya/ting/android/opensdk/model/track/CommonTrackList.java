// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class CommonTrackList<T extends Track> {
    private List<T> tracks;
    private int totalCount;

    public List<T> getTracks() {
        return tracks;
    }

    public void setTracks(List<T> tracks) {
        this.tracks = tracks;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
