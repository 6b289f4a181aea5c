/*
 * Holds a spoken notification as immutable fields, except for the listener. The fields are filled
 * by Builder: callers create a Builder with the content, change its defaults, add options, and
 * call build(), which copies each field across. Builder defaults are a random UUID id, normal
 * priority, 2 plays 5 seconds apart, major and minor wake-up words on, and command wake-up and
 * dialog interruption off. The options list is not copied: the built object shares it with its
 * builder.
 */
package com.quavador.integrate.contract.speech;

import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A spoken notification: its content is spoken, then repeated after silenceTime seconds up to
 * silenceCnt plays while the user may say one of the options. The priority is one of
 * "emergency", "high", "normal", "lowest". The wake-up flags say which wake-up words stay on while
 * it is current.
 */
public class NotificationInfo {
    /**
     * These are plain strings, and setPriority accepts any text without checking it against them.
     */
    public static final String PRIORITY_EMERGENCY = "emergency";
    public static final String PRIORITY_HIGH = "high";
    public static final String PRIORITY_NORMAL = "normal";
    public static final String PRIORITY_LOWEST = "lowest";

    private final String id;
    private final String content;
    private final String priority;
    private final int silenceCnt;
    private final int silenceTime;
    private final List<NotificationOption> options;
    private final boolean canInterruptDialog;
    private final boolean majorWakeUpEnabled;
    private final boolean minorWakeUpEnabled;
    private final boolean cmdWakeUpEnabled;
    /**
     * The only non-final field, so a listener can be attached or replaced after build().
     */
    private OnNotificationFeedbackListener listener;

    private NotificationInfo(Builder builder) {
        this.id = builder.id;
        this.content = builder.content;
        this.priority = builder.priority;
        this.silenceCnt = builder.silenceCnt;
        this.silenceTime = builder.silenceTime;
        // Keeps a reference to the builder's own list, so options added to the same builder after
        // build() also appear in this notification.
        this.options = builder.options;
        this.canInterruptDialog = builder.canInterruptDialog;
        this.majorWakeUpEnabled = builder.majorWakeUpEnabled;
        this.minorWakeUpEnabled = builder.minorWakeUpEnabled;
        this.cmdWakeUpEnabled = builder.cmdWakeUpEnabled;
        this.listener = builder.listener;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPriority() {
        return priority;
    }

    public int getSilenceCnt() {
        return silenceCnt;
    }

    public int getSilenceTime() {
        return silenceTime;
    }

    public List<NotificationOption> getOptions() {
        return options;
    }

    public boolean isCanInterruptDialog() {
        return canInterruptDialog;
    }

    public boolean isMajorWakeUpEnabled() {
        return majorWakeUpEnabled;
    }

    public boolean isMinorWakeUpEnabled() {
        return minorWakeUpEnabled;
    }

    public boolean isCmdWakeUpEnabled() {
        return cmdWakeUpEnabled;
    }

    public OnNotificationFeedbackListener getListener() {
        return listener;
    }

    public void setListener(OnNotificationFeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        // The wake-up flags and the listener are left out of this text.
        return "NotificationInfo{id='" + id + "', content='" + content + "', priority='" + priority
                + "', silenceCnt=" + silenceCnt + ", silenceTime=" + silenceTime + ", options=" + options
                + ", canInterruptDialog=" + canInterruptDialog + "}";
    }

    public static class Builder {
        /**
         * Each Builder draws a fresh UUID when it is created; setId replaces it, for example when
         * a remote caller supplies its own id.
         */
        private String id = UUID.randomUUID().toString();
        private final String content;
        private String priority = PRIORITY_NORMAL;
        /**
         * With the defaults below, the content plays once, and then, if no option is said, once
         * more 5 seconds later.
         */
        private int silenceCnt = 2;
        private int silenceTime = 5;
        private final List<NotificationOption> options = new ArrayList<>();
        /**
         * Left at Java's default of false, as is cmdWakeUpEnabled, while the major and minor
         * wake-up flags start as true.
         */
        private boolean canInterruptDialog;
        private boolean majorWakeUpEnabled = true;
        private boolean minorWakeUpEnabled = true;
        private boolean cmdWakeUpEnabled;
        private OnNotificationFeedbackListener listener;

        public Builder(String content) {
            this.content = content;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPriority(String priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSilenceCnt(int silenceCnt) {
            this.silenceCnt = silenceCnt;
            return this;
        }

        /**
         * @param silenceTime seconds between two plays
         */
        public Builder setSilenceTime(int silenceTime) {
            this.silenceTime = silenceTime;
            return this;
        }

        /**
         * Each word becomes an option with the given action.
         */
        public Builder addOption(String action, List<GeneralWakeUp> words) {
            // A null list adds nothing, and words failing GeneralWakeUp.isValid are skipped; for
            // example, three words where one lacks pinyin give two options that share the same
            // action.
            if (words != null) {
                for (GeneralWakeUp word : words) {
                    if (GeneralWakeUp.isValid(word)) {
                        // Only the word's text, pinyin and threshold are kept; greetings, source
                        // and hide are dropped.
                        options.add(new NotificationOption(action, word.getWord(), word.getPinyin(), word.getThreshold()));
                    }
                }
            }
            return this;
        }

        /**
         * A null option is ignored, but a non-null one is added without any check on its fields.
         */
        public Builder addOption(NotificationOption option) {
            if (option != null) {
                options.add(option);
            }
            return this;
        }

        public Builder setCanInterruptDialog(boolean canInterruptDialog) {
            this.canInterruptDialog = canInterruptDialog;
            return this;
        }

        public Builder setMajorWakeUpEnabled(boolean majorWakeUpEnabled) {
            this.majorWakeUpEnabled = majorWakeUpEnabled;
            return this;
        }

        public Builder setMinorWakeUpEnabled(boolean minorWakeUpEnabled) {
            this.minorWakeUpEnabled = minorWakeUpEnabled;
            return this;
        }

        public Builder setCmdWakeUpEnabled(boolean cmdWakeUpEnabled) {
            this.cmdWakeUpEnabled = cmdWakeUpEnabled;
            return this;
        }

        public Builder setListener(OnNotificationFeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public NotificationInfo build() {
            // Nothing is validated here; empty content or an unknown priority string pass through.
            return new NotificationInfo(this);
        }
    }
}
