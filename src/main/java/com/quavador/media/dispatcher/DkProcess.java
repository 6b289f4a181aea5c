/*
 * Changes how joke, children and story list commands are handled. Instead of the fixed-package
 * proxy lookup in BaseCommandProcess, each delegates to an inner helper reached through
 * ThirdCommandProcess.
 */
package com.quavador.media.dispatcher;

import android.content.Context;

import com.quavador.lyra.ailog.AILog;

import org.json.JSONObject;

public class DkProcess extends ThirdCommandProcess {
    private static final String TAG = "DkProcess";

    public DkProcess(Context mContext) {
        super(mContext);
    }

    /**
     * Any exception from the helper is logged and swallowed, so callers never see a failure.
     */
    @Override
    public void playJokeList(JSONObject bean) {
        AILog.d(TAG, "playJokeList");
        try {
            playJokeInner(bean);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void playChildrenList(JSONObject bean) {
        AILog.d(TAG, "playChildrenList");
        try {
            playChildrenInner(bean);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void playStoryList(JSONObject bean) {
        AILog.d(TAG, "playStoryList");
        try {
            playStoryInner(bean);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
}
