/*
 * Holds the twelve slots of a net radio search as text, read in the constructor from keys of the
 * same names and written back under them by RadioSearchKeyAdapter. Only category and anyTxt can be
 * replaced afterwards, and their setters store null as "".
 */
package com.quavador.integrate.contract.business.media;

import org.json.JSONObject;

/**
 * Slots of a net radio search intent.
 * Each slot is read from the DUI command data under its own name; an absent slot reads as "".
 */
public class RadioSearchKey {
    /**
     * Each slot starts as "", which is what a no-argument key, or a key made from null data,
     * keeps.
     */
    private String program = "";
    private String singer = "";
    private String category = "";
    private String object = "";
    private String column = "";
    private String anyTxt = "";
    private String serialNum = "";
    private String category1 = "";
    private String category2 = "";
    private String column1 = "";
    private String column2 = "";
    private String playAction = "";

    public RadioSearchKey() {
    }

    /**
     * optString gives "" for a missing key and the text form of any other value, so a serialNum
     * holding 2 reads as "2".
     */
    public RadioSearchKey(JSONObject data) {
        if (data != null) {
            program = data.optString("program");
            singer = data.optString("singer");
            category = data.optString("category");
            object = data.optString("object");
            column = data.optString("column");
            anyTxt = data.optString("anyTxt");
            serialNum = data.optString("serialNum");
            category1 = data.optString("category1");
            category2 = data.optString("category2");
            column1 = data.optString("column1");
            column2 = data.optString("column2");
            playAction = data.optString("playAction");
        }
    }

    public String getProgram() {
        return program;
    }

    public String getSinger() {
        return singer;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Replacing category leaves category1 and category2 unchanged; each is a separate slot.
     */
    public void setCategory(String category) {
        this.category = category == null ? "" : category;
    }

    public String getObject() {
        return object;
    }

    public String getColumn() {
        return column;
    }

    public String getAnyTxt() {
        return anyTxt;
    }

    public void setAnyTxt(String anyTxt) {
        this.anyTxt = anyTxt == null ? "" : anyTxt;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCategory1() {
        return category1;
    }

    public String getCategory2() {
        return category2;
    }

    public String getColumn1() {
        return column1;
    }

    public String getColumn2() {
        return column2;
    }

    public String getPlayAction() {
        return playAction;
    }
}
