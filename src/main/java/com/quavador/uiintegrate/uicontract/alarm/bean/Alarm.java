package com.quavador.uiintegrate.uicontract.alarm.bean;

/**
 * A reminder as sent to the UI app: its time (epoch seconds) and what to remind of.
 */
public class Alarm {

    private long utc;
    private String content;

    public void setUtc(long utc) {
        this.utc = utc;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
