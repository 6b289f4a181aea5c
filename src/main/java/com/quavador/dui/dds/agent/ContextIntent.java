package com.quavador.dui.dds.agent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上下文意图信息，用于描述一个上下文意图信息。每一个ContextIntent由key
 * 和value组成，其中key是上下文意图的关键字由开发者自行定义，value是和key
 * 相对应的值。
 * <p>
 * 用法：
 * <pre>
 * LinkedList<ContextIntent> intents = new LinkedList<ContextIntent>();
 * ContextIntent intent = new ContextIntent("key", "value");
 * intents.add(intent);
 * </pre>
 */
public class ContextIntent {
    private String key;
    /**
     * Holds the boxed form of whichever constructor was used: String, Integer, Double, Boolean,
     * Float, Long, JSONObject or JSONArray.
     */
    private Object value;
    /**
     * Not part of toString. Only key and value are serialised.
     */
    private String skillId;

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, double value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, float value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, long value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, JSONObject value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 构造函数。
     *
     * @param key   上下文意图的键
     * @param value 上下文意图的值
     */
    public ContextIntent(String key, JSONArray value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 获取上下文意图所对应的key。
     *
     * @return 上下文意图的key。
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取上下文意图所对应的value。
     *
     * @return 上下文意图的value。
     */
    public Object getValue() {
        return value;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillId() {
        return skillId;
    }

    @Override
    public String toString() {
        // Gives JSON such as {"key":"k","value":3}. A null key fails the first put, giving "{}". A
        // NaN or infinite number fails the second put, giving only the key. A null value is simply
        // left out.
        JSONObject data = new JSONObject();
        try {
            data.put("key", key);
            data.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
