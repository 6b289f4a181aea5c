// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.track;

public class HistoryModel {
    private Track track;
    private long updateAt;

    public Track getTrack() {
        return track;
    }

    public long getUpdateAt() {
        return updateAt;
    }
}
