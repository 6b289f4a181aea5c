package com.quavador.uiintegrate.uicontract.home.bean;

/**
 * One line of the home dialog: the user's recognised input or the assistant's output text.
 * isSkill is false for output that belongs on the second display.
 */
public class ContentBean {

    public enum Type {
        INPUT, OUTPUT
    }

    private Type type;
    private String text;
    private boolean isSkill;

    public ContentBean(Type type, String text, boolean isSkill) {
        this.type = type;
        this.text = text;
        this.isSkill = isSkill;
    }

}
