package com.quavador.integrate.contract.speech;

/**
 * One answer the user may say to a notification: the word (with pinyin and threshold) is
 * registered as a command wake-up word whose action is handed to onSelect.
 */
public class NotificationOption {
    private final String action;
    private final String word;
    private final String pinyin;
    private final String threshold;

    public NotificationOption(String action, String word, String pinyin, String threshold) {
        this.action = action;
        this.word = word;
        this.pinyin = pinyin;
        this.threshold = threshold;
    }

    public String getAction() {
        return action;
    }

    public String getWord() {
        return word;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getThreshold() {
        return threshold;
    }

    @Override
    public String toString() {
        return "NotificationOption{action='" + action + "', word='" + word + "', pinyin='" + pinyin
                + "', threshold='" + threshold + "'}";
    }
}
