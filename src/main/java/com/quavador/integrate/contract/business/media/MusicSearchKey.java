/*
 * Holds the twenty slots of a music search request as text. The JSONObject constructor copies each
 * slot from the key of the same name, and MusicSearchKeyAdapter writes them back under those keys,
 * so a key renamed in one place must be renamed in both. Only the object slot can be replaced
 * after construction; the others are fixed once read.
 */
package com.quavador.integrate.contract.business.media;

import org.json.JSONObject;

/**
 * Slots of a music search intent.
 * Each slot is read from the DUI command data under its own name; an absent slot reads as "".
 */
public class MusicSearchKey {
    /**
     * Every slot starts as "", so a key built with no arguments, or from null data, returns ""
     * from each getter rather than null.
     */
    private String object = "";
    private String operation = "";
    private String songNum = "";
    private String language = "";
    private String album = "";
    private String singerSex = "";
    private String musicStyle = "";
    private String songName = "";
    private String singerName = "";
    private String instrument = "";
    private String years = "";
    private String board = "";
    private String age = "";
    private String crowd = "";
    private String musicScene = "";
    private String musicType = "";
    private String musicSource = "";
    private String theme = "";
    private String themeSongType = "";
    private String unknownWord = "";

    public MusicSearchKey() {
    }

    /**
     * optString gives "" for a missing key and the text form of any other value, so a songNum
     * holding the number 3 reads as "3".
     */
    public MusicSearchKey(JSONObject data) {
        if (data != null) {
            object = data.optString("object");
            operation = data.optString("operation");
            songNum = data.optString("songNum");
            language = data.optString("language");
            album = data.optString("album");
            singerSex = data.optString("singerSex");
            musicStyle = data.optString("musicStyle");
            songName = data.optString("songName");
            singerName = data.optString("singerName");
            instrument = data.optString("instrument");
            years = data.optString("years");
            board = data.optString("board");
            age = data.optString("age");
            crowd = data.optString("crowd");
            musicScene = data.optString("musicScene");
            musicType = data.optString("musicType");
            musicSource = data.optString("musicSource");
            theme = data.optString("theme");
            themeSongType = data.optString("themeSongType");
            unknownWord = data.optString("unknownWord");
        }
    }

    /**
     * Getters return the text stored at construction or by setObject; the data object is not read
     * again.
     */
    public String getObject() {
        return object;
    }

    /**
     * A null argument is stored as "", which keeps getObject from returning null.
     */
    public void setObject(String object) {
        this.object = object == null ? "" : object;
    }

    public String getOperation() {
        return operation;
    }

    public String getSongNum() {
        return songNum;
    }

    public String getLanguage() {
        return language;
    }

    public String getAlbum() {
        return album;
    }

    public String getSingerSex() {
        return singerSex;
    }

    public String getMusicStyle() {
        return musicStyle;
    }

    public String getSongName() {
        return songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getYears() {
        return years;
    }

    public String getBoard() {
        return board;
    }

    public String getAge() {
        return age;
    }

    public String getCrowd() {
        return crowd;
    }

    public String getMusicScene() {
        return musicScene;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getMusicSource() {
        return musicSource;
    }

    public String getTheme() {
        return theme;
    }

    public String getThemeSongType() {
        return themeSongType;
    }

    public String getUnknownWord() {
        return unknownWord;
    }
}
