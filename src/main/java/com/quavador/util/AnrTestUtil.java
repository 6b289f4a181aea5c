/*
 * Lets automated tests block chosen code points to provoke an ANR. The receiver registered by init
 * takes a JSON array from the broadcast extra and replaces a map from node name to an "is_anr"
 * string. Code under test calls testAnr with its node name, and the calling thread sleeps for
 * BLOCK_TIME when the map holds "true" for that node. Each accepted broadcast replaces the whole
 * map, and init must run before broadcasts have any effect.
 */
package com.quavador.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回归测试自动化，对指定测试节点做线程阻塞，模拟OK／BDT端超时后ANR情况。
 *
 * 使用方式：
 * （1）AnrTestUtil.getInstance().init（context）
 * （2）adb shell am broadcast -a aios.intent.action.ANR_TEST --es aios.intent.extra.TEXT "JSON格式字符串"
 *      自动化测试中通过发广播，对测试节点设置参数，控制出现ANR或者正常回复
 * （3）指定测试节点中调用AnrTestUtil.getInstance().testAnr(nodeName, caseName)，来判断是否执行阻塞。
 *
 * 注：设置测试节点参数的JSON格式字符串内容：
 *      [{"is_anr":"true","node_name":"node1"},
 *      {"is_anr":"true","node_name":"node2"},
 *      {"is_anr":"false","node_name":"node2"}]
 *
 */
public class AnrTestUtil {
    private static final String TAG = "AnrTestUtil";

    private static final String ACTION_ANR_TEST = "aios.intent.action.ANR_TEST";

    /**
     * 线程阻塞10分钟（10x60x1000）
     */
    private static final int BLOCK_TIME = 10 * 60 * 1000;

    private static AnrTestUtil mUtil;
    /**
     * volatile so that a map swapped in by the receiver is visible to threads calling testAnr. A
     * published map is never modified afterwards; parseJson only replaces it.
     */
    private static volatile Map<String, String> nodeEnableMap = new HashMap<>();

    public void init(Context context) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_ANR_TEST);
        // Broadcasts are delivered to AnrTestListener on the context's main thread.
        context.registerReceiver(AnrTestListener, mFilter);
    }

    /**
     * Creates the single instance lazily. synchronized so that concurrent first calls create only
     * one.
     */
    public static synchronized AnrTestUtil getInstance() {
        if (mUtil == null) {
            mUtil = new AnrTestUtil();
        }
        return mUtil;
    }

    BroadcastReceiver AnrTestListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                AILog.e(TAG, "action is empty!");
                return;
            }
            try {
                if (action.equals(ACTION_ANR_TEST)) {
                    // getExtras is null for an intent without extras, and the cast fails for a
                    // non-CharSequence extra. Both cases land in the catch below and are only
                    // logged.
                    Object text = intent.getExtras().get("aios.intent.extra.TEXT");
                    if (!TextUtils.isEmpty((CharSequence) text)) {
                        setAnr((String) text);
                    } else {
                        AILog.e(TAG, "text isEmpty!!!");
                    }
                }
            } catch (Exception ex) {
                AILog.e(TAG, ex.getMessage());
            }
        }
    };

    public void setAnr(String json) {
        parseJson(json);
    }

    public void testAnr(String nodeName, String url) {
        if (nodeEnableMap.containsKey(nodeName)) {
            // Any value other than exactly "true", such as "TRUE", means no blocking.
            Boolean isAnr = "true".equals(nodeEnableMap.get(nodeName));
            AILog.e(TAG, "case: [" + nodeName + "]" + url + ":" + isAnr);
            if (isAnr) {
                AILog.e(TAG, "Blocking start...");
                try {
                    // Sleeps 600,000 ms (10 minutes), far beyond the system ANR timeouts when
                    // called on the main thread. An interrupt ends the block early, and the method
                    // then returns normally.
                    Thread.sleep(BLOCK_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AILog.e(TAG, "Blocking end.");
            }
        }
    }

    /**
     * 需要触发ANR的词条
     * [
     * {"is_anr":"true","node_name":"call_phone"},
     * {"is_anr":"true","node_name":"call_phone"},
     * {"is_anr":"false","node_name":"call_phone"}
     * ]
     * <p>
     * node_name		节点名称，例如：call_phone（"查看最近5次来电
     * is_anr		    是否模拟ANR现象。true：模拟，false：不模拟
     */
    private void parseJson(String json) {
        // Empty input returns at once and keeps the previous map.
        if (TextUtils.isEmpty(json)) {
            AILog.e(TAG, "Json is empty!!!");
            return;
        }
        try {
            JSONArray anrArray = new JSONArray(json);
            // An empty array also keeps the previous map rather than clearing it.
            if (anrArray == null || anrArray.length() == 0) {
                AILog.e(TAG, "AnrArray is empty!!!");
                return;
            }
            // 仅保存最后一组测试数据
            Map<String, String> newMap = new HashMap<>();
            for (int i = 0; i < anrArray.length(); i++) {
                // An element that is not an object throws JSONException, so the whole broadcast is
                // rejected and the old map stays.
                JSONObject nodeItem = anrArray.getJSONObject(i);
                String nodeName = nodeItem.optString("node_name");
                String isAnr = nodeItem.optString("is_anr");
                // For a duplicate node name the first entry wins. With call_phone given as true,
                // true, false, the map keeps "true".
                if (!newMap.containsKey(nodeName)) {
                    newMap.put(nodeName, isAnr);
                } else {
                    AILog.e(TAG, "NodeName - " + nodeName + " is duplicate!!!");
                }
            }
            // The new map is published in a single assignment, so testAnr sees either the whole
            // old set or the whole new one.
            nodeEnableMap = newMap;
        } catch (JSONException e) {
            AILog.e(TAG, e.getMessage());
        }
    }
}
