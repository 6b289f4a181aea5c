/*
 * Describes one text-to-speech request. Every Builder constructor chains to the four-argument one,
 * so the id, text, priority and focus type are fixed when the Builder is created and only the
 * listener can be added later. Across a Parcel only the id, text, priority and focus type travel,
 * in that order; an unparcelled copy has a null listener, so the receiving side can report
 * progress only by id.
 */
package com.quavador.integrate.contract.speech;

import android.media.AudioManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;

import java.util.UUID;

/**
 * One text to speak: its TTS id (the engine reports begin/end by this id), the text, the
 * priority (1 normal, 2 high, 3 emergency), the audio focus type to take while speaking and the
 * listener told about begin/end/error. The listener stays in this process; it is not parcelled.
 */
public class SpeakInfo implements Parcelable {
    public static final int PRIORITY_NORMAL = 1;
    /**
     * With this focus type, other audio may keep playing at a lower volume while the text is
     * spoken.
     */
    public static final int DEFAULT_AUDIO_FOCUS_TYPE = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;

    private final String id;
    private final String text;
    private final int priority;
    private final int audioFocusType;
    private final OnTtsPlayListener listener;

    private SpeakInfo(Builder builder) {
        this.id = builder.id;
        this.text = builder.text;
        this.priority = builder.priority;
        this.audioFocusType = builder.audioFocusType;
        this.listener = builder.listener;
    }

    protected SpeakInfo(Parcel in) {
        id = in.readString();
        text = in.readString();
        priority = in.readInt();
        audioFocusType = in.readInt();
        // The listener is not written to the parcel, so this side has none.
        listener = null;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getPriority() {
        return priority;
    }

    public int getAudioFocusType() {
        return audioFocusType;
    }

    public OnTtsPlayListener getListener() {
        return listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(text);
        dest.writeInt(priority);
        dest.writeInt(audioFocusType);
    }

    public static final Creator<SpeakInfo> CREATOR = new Creator<SpeakInfo>() {
        @Override
        public SpeakInfo createFromParcel(Parcel in) {
            return new SpeakInfo(in);
        }

        @Override
        public SpeakInfo[] newArray(int size) {
            return new SpeakInfo[size];
        }
    };

    @Override
    public String toString() {
        // The listener's own toString is included, so logs show whether one was attached.
        return "SpeakInfo{id='" + id + "', text='" + text + "', priority=" + priority
                + ", audioFocusType=" + audioFocusType + ", listener=" + listener + "}";
    }

    public static class Builder {
        private final String id;
        private final String text;
        private final int priority;
        private final int audioFocusType;
        /**
         * The only Builder field that is not final; it is set through setListener before build().
         */
        private OnTtsPlayListener listener;

        /**
         * Normal priority and a new unique id.
         */
        public Builder(String text) {
            this(text, PRIORITY_NORMAL);
        }

        /**
         * A new unique id.
         */
        public Builder(String text, int priority) {
            this(UUID.randomUUID().toString(), text, priority, DEFAULT_AUDIO_FOCUS_TYPE);
        }

        /**
         * Priority and focus type are stored without any range check.
         */
        public Builder(String id, String text, int priority, int audioFocusType) {
            this.id = id;
            this.text = text;
            this.priority = priority;
            this.audioFocusType = audioFocusType;
        }

        public Builder setListener(OnTtsPlayListener listener) {
            this.listener = listener;
            return this;
        }

        public SpeakInfo build() {
            return new SpeakInfo(this);
        }
    }
}
