/*
 * Builds one search keyword from a skill's slots by joining slot values in a fixed order, with no
 * separators, and then trimming. Music and radio slots come from typed search-key objects. News,
 * joke, story and children slots come from a JSONObject, where optString turns a missing slot into
 * "". Only the music path rewrites some values: language, album and singer sex get suffixes or
 * mapped words. getSlots copies the ten news slot keys into a new JSONObject. Every keyword method
 * returns "" for null input.
 */
package com.quavador.media.util;

import android.text.TextUtils;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析技能传递过来的JsonObject
 */
public class SkillJsonUtil {

    private static final String TAG = "SkillJsonUtil";

    private static SkillJsonUtil mInstance = null;

    private SkillJsonUtil() {
    }

    public static SkillJsonUtil getInstance() {
        if (mInstance == null) {
            synchronized (SkillJsonUtil.class) {
                if (mInstance == null) {
                    mInstance = new SkillJsonUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 从音乐技能的所有槽位中提取一个关键字段
     *
     * @param mDmSearchKey 包含音乐技能所有槽位的实体
     * @return 音乐技能关键字段
     */
    public String getMusicKeyWord(MusicSearchKey mDmSearchKey) {
        // A null search key returns "" before any slot is read.
        String result = "";
        if (mDmSearchKey == null) {
            return result;
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(mDmSearchKey.getLanguage())) {
            // The "歌" suffix is added only when the language lacks it. For example, "英语" becomes
            // "英语歌", while "英语歌" is kept as is.
            if (mDmSearchKey.getLanguage().contains("歌")) {
                stringBuilder.append(mDmSearchKey.getLanguage());
            } else {
                stringBuilder.append(mDmSearchKey.getLanguage()).append("歌");
            }
        }
        if (!TextUtils.isEmpty(mDmSearchKey.getAlbum())) {
            // The album is appended with a "专辑" suffix; an empty album adds nothing.
            stringBuilder.append(mDmSearchKey.getAlbum()).append("专辑");
        }

        if (!TextUtils.isEmpty(mDmSearchKey.getSingerSex())) {
            // "男生" and "女生" become "男歌手" and "女歌手", and any other non-empty value is appended
            // unchanged.
            if (TextUtils.equals("男生", mDmSearchKey.getSingerSex())) {
                stringBuilder.append("男歌手");
            } else if (TextUtils.equals("女生", mDmSearchKey.getSingerSex())) {
                stringBuilder.append("女歌手");
            } else {
                stringBuilder.append(mDmSearchKey.getSingerSex());
            }
        }

        // The remaining slots are appended in this order with no emptiness checks and no
        // separators. For example, language "英语", album "A" and singer sex "女生" start the keyword
        // as "英语歌A专辑女歌手".
        stringBuilder.append(mDmSearchKey.getMusicStyle())
                .append(mDmSearchKey.getSongName())
                .append(mDmSearchKey.getSingerName())
                .append(mDmSearchKey.getInstrument())
                .append(mDmSearchKey.getYears())
                .append(mDmSearchKey.getBoard())
                .append(mDmSearchKey.getAge())
                .append(mDmSearchKey.getCrowd())
                .append(mDmSearchKey.getMusicScene())
                .append(mDmSearchKey.getMusicType())
                .append(mDmSearchKey.getMusicSource())
                .append(mDmSearchKey.getTheme())
                .append(mDmSearchKey.getThemeSongType())
                .append(mDmSearchKey.getUnknownWord());
        // trim removes only leading and trailing whitespace; spaces inside slot values stay in the
        // keyword.
        result = stringBuilder.toString().trim();

        AILog.i(TAG, "getMusicKeyWord:" + result);

        return result;
    }

    /**
     * 从收听技能的所有槽位中提取一个关键字段
     *
     * @param mDmSearchKey 包含收听技能所有槽位的实体
     * @return 收听技能关键字段
     */
    public String getRadioKeyWord(RadioSearchKey mDmSearchKey) {
        String result = "";
        if (mDmSearchKey == null) {
            return result;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Twelve radio slots are joined in this order without separators; getCategory comes before
        // getCategory1 and getCategory2.
        stringBuilder.append(mDmSearchKey.getProgram())
                .append(mDmSearchKey.getSinger())
                .append(mDmSearchKey.getCategory())
                .append(mDmSearchKey.getObject())
                .append(mDmSearchKey.getColumn())
                .append(mDmSearchKey.getAnyTxt())
                .append(mDmSearchKey.getSerialNum())
                .append(mDmSearchKey.getCategory1())
                .append(mDmSearchKey.getCategory2())
                .append(mDmSearchKey.getColumn1())
                .append(mDmSearchKey.getColumn2())
                .append(mDmSearchKey.getPlayAction());
        result = stringBuilder.toString().trim();

        AILog.i(TAG, "getRadioKeyWord:" + result);
        return result;
    }

    /**
     * 从新闻技能的所有槽位中提取一个关键字段
     *
     * @param slots 新闻技能槽位所组成的JsonObject
     * @return 新闻技能关键字段
     */
    public String getNewsKeyWord(JSONObject slots) {
        // 依次拼接各槽位的内容
        StringBuilder stringBuilder = new StringBuilder("");
        // Null slots give "" without logging.
        if (slots == null) {
            return stringBuilder.toString();
        }

        // optString yields "" for a missing key, so absent slots drop out. For example,
        // {"city":"C","keyword":"K"} gives "CK".
        stringBuilder.append(slots.optString("character"))
                .append(slots.optString("category"))
                .append(slots.optString("city"))
                .append(slots.optString("province"))
                .append(slots.optString("nation"))
                .append(slots.optString("source"))
                .append(slots.optString("keyword"))
                .append(slots.optString("object"))
                .append(slots.optString("list"))
                .append(slots.optString("date"));
        // Only the outer whitespace is removed; the order above decides how the slot values sit in
        // the result.
        String result = stringBuilder.toString().trim();
        AILog.i(TAG, "getNewsKeyWord:" + result);
        return result;
    }

    /**
     * 从笑话技能的所有槽位中提取一个关键字段
     *
     * @param slots 笑话技能槽位所组成的JsonObject
     * @return 笑话技能关键字段
     */
    public String getJokeKeyWord(JSONObject slots) {
        // 依次拼接各槽位的内容
        StringBuilder stringBuilder = new StringBuilder("");
        if (slots == null) {
            return stringBuilder.toString();
        }

        // The joke keyword joins object, crowd and style, so {"jokeStyle":"S","jokeObject":"O"}
        // gives "OS" whatever the JSON order.
        stringBuilder.append(slots.optString("jokeObject"))
                .append(slots.optString("jokeCrowd"))
                .append(slots.optString("jokeStyle"));
        String result = stringBuilder.toString().trim();
        AILog.i(TAG, "getJokeKeyWord:" + result);
        return result;
    }

    /**
     * 从故事技能的所有槽位中提取一个关键字段
     *
     * @param slots 故事技能槽位所组成的JsonObject
     * @return 故事技能关键字段
     */
    public String getStoryKeyWord(JSONObject slots) {
        // 依次拼接各槽位的内容
        StringBuilder stringBuilder = new StringBuilder("");
        if (slots == null) {
            return stringBuilder.toString();
        }

        // Ten story slots are joined from album through crowd; missing ones add nothing.
        stringBuilder.append(slots.optString("storyAlbum"))
                .append(slots.optString("storyType"))
                .append(slots.optString("storyObject"))
                .append(slots.optString("storyName"))
                .append(slots.optString("storyCountry"))
                .append(slots.optString("storyLanguage"))
                .append(slots.optString("storyZhubo"))
                .append(slots.optString("storyLeader"))
                .append(slots.optString("storyAge"))
                .append(slots.optString("storyCrowd"));
        String result = stringBuilder.toString().trim();
        AILog.i(TAG, "getStoryKeyWord:" + result);
        return result;
    }

    /**
     * 从儿童技能的所有槽位中提取一个关键字段
     *
     * @param slots 儿童技能槽位所组成的JsonObject
     * @return 儿童技能关键字段
     */
    public String getChildrenKeyWord(JSONObject slots) {
        // 依次拼接各槽位的内容
        StringBuilder stringBuilder = new StringBuilder("");
        if (slots == null) {
            return stringBuilder.toString();
        }

        // The children keyword is the name followed by the language, with no separator.
        stringBuilder.append(slots.optString("childrenName"))
                .append(slots.optString("childrenLanguage"));
        String result = stringBuilder.toString().trim();
        AILog.i(TAG, "getChildrenKeyWord:" + result);
        return result;
    }


    /**
     * slots must be non-null, because the log line calls toString on it first. The result has
     * exactly the ten news keys, a missing one stored as "", and any other key is dropped.
     */
    public JSONObject getSlots(JSONObject slots) {
        AILog.d(TAG,"triggerMoreNews latestData: " + slots.toString());
        JSONObject newSlot = new JSONObject();
        try {
            String character = slots.optString("character");
            String category = slots.optString("category");
            String city = slots.optString("city");
            String province = slots.optString("province");
            String nation = slots.optString("nation");
            String source = slots.optString("source");
            String keyword = slots.optString("keyword");
            String object = slots.optString("object");
            String list = slots.optString("list");
            String date = slots.optString("date");

            // Every key is written even when empty, so {"city":"C"} becomes an object with
            // "city":"C" and the other nine keys set to "".
            newSlot.put("character", character);
            newSlot.put("category", category);
            newSlot.put("city", city);
            newSlot.put("province", province);
            newSlot.put("nation", nation);
            newSlot.put("source", source);
            newSlot.put("keyword", keyword);
            newSlot.put("object", object);
            newSlot.put("list", list);
            newSlot.put("date", date);
        } catch (JSONException e) {
            // put with literal keys and string values is not expected to throw; if it did, the
            // partly filled object would still be returned.
            e.printStackTrace();
        }
        AILog.d(TAG,"triggerMoreNews slots" + newSlot.toString());
        return newSlot;
    }

}
