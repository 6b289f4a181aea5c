/*
 * Keeps one shared playlist of news beans and a cursor into it. setList replaces the items from a
 * JSON object and puts the cursor back at 0, next and previous move the cursor with wrap-around,
 * and getCurrentNews reads the item under it.
 */
package com.quavador.media.leting;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Func:
 * - 管理leting新闻播放列表
 */

public class LeTingList {

    private static final String TAG = "LeTingList";

    private List<LeTingBean> mList;
    private int mCurrentIndex;

    private static LeTingList mInstance;

    private LeTingList() {
        mList = new ArrayList<>();
        mCurrentIndex = 0;
    }

    public static LeTingList getInstance() {
        if (mInstance == null) {
            synchronized (LeTingList.class) {
                if (mInstance == null) {
                    mInstance = new LeTingList();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取当前新闻对象
     *
     * @return
     */
    public LeTingBean getCurrentNews() {
        LeTingBean news = null;
        // Returns null for an empty list or a cursor out of range, e.g. after previous() on an
        // empty list has set it to -1.
        if (mList.size() > 0 && mCurrentIndex >= 0 && mCurrentIndex < mList.size()) {
            news = mList.get(mCurrentIndex);
        }
        return news;
    }

    /**
     * 设置新闻播放列表
     *
     * @param duiData
     */
    public void setList(JSONObject duiData) {
        AILog.d(TAG, "setList:" + duiData.toString());
        mList.clear();
        // "content" holds the array as a JSON string, so it is parsed again here; if it is missing
        // or malformed, the JSONException leaves the list empty.
        String arrayStr = duiData.optString("content");
        try {
            JSONArray array = new JSONArray(arrayStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.optJSONObject(i);
                mList.add(new LeTingBean(itemObj));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCurrentIndex = 0;
    }

    /**
     * 播放下一条新闻
     */
    public void next() {
        // With 3 items, moving on from index 2 gives 3, which wraps to 0; on an empty list the
        // cursor stays 0.
        mCurrentIndex++;
        if (mCurrentIndex >= mList.size()) {
            mCurrentIndex = 0;
        }
    }

    /**
     * 播放前一条新闻
     */
    public void previous() {
        mCurrentIndex--;
        if (mCurrentIndex < 0) {
            mCurrentIndex = mList.size() - 1;
        }
    }

    /**
     * 获取是否是第一条新闻
     *
     * @return
     */
    public boolean isFirst() {
        return mCurrentIndex == 0;
    }

    /**
     * 获取是否是最后一条新闻
     *
     * @return
     */
    public boolean isLast() {
        // With 3 items this holds at index 2; with an empty list size - 1 is -1, so it is always
        // true.
        boolean isLast = mCurrentIndex >= mList.size() - 1;
        AILog.d(TAG, "isLast:" + isLast);
        return isLast;
    }
}
