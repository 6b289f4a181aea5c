/*
 * Carries one film's values as plain fields that are filled through setters. There are no getters,
 * so code outside the class can read the fields only by reaching the private fields directly, for
 * example through reflection.
 */
package com.quavador.uiintegrate.uicontract.movie.bean;

/**
 * A film of a film answer as sent to the UI app.
 */
public class Movie {

    private int id;
    private String name;
    private String img;
    private String sc;
    private String star;
    private String dir;
    private String dur;
    private String rt;
    private String ver;
    /**
     * As an int, it reads as 0 until setShowst is called, while the String fields stay null until
     * set.
     */
    private int showst;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setShowst(int showst) {
        this.showst = showst;
    }
}
