package com.quavador.dui.dds.agent;

import org.json.JSONObject;

/**
 * In the example, the word spans 38080 − 32000 = 6080 samples.
 */
public interface WakeupCallback {
    /**
     * 唤醒回调
     *
     * @param wakeupWord {"word":"你好助手","begin":32000,"end":38080,"channel":0,"angle":180.12}
     *                   word 唤醒词
     *                   begin 唤醒词在最近收音里的开始时间，单位sample。
     *                   end 唤醒词在最近收音里的结束时间，单位sample。
     * @return 回调处理后返回的JSON对象
     */
    public JSONObject onWakeup(JSONObject wakeupWord);
}
