// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class BatchTrackList {
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }
}
