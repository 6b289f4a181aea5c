/*
 * Carries one recognition request across processes. A Builder fixes the id, folder and pause time
 * and may add a listener; build copies these into an intent whose fields cannot change. Only the
 * three plain values cross a Parcel, so an intent rebuilt on the other side has a null listener.
 */
package com.quavador.integrate.contract.professional.speech;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.integrate.contract.professional.speech.listener.OnAsrTriggerListener;

/**
 * A recognition-only request: its id, the folder the recording is copied to (as id.mp3) and the
 * VAD pause time in ms. The listener stays in this process; it is not parcelled.
 */
public class TriggerAsrIntent implements Parcelable {
    private final String id;
    private final String path;
    private final long vadPauseTime;
    private final OnAsrTriggerListener listener;

    /**
     * Reachable only through Builder.build; the builder's values are copied, so a setListener call
     * on the builder afterwards does not change an intent already built.
     */
    private TriggerAsrIntent(Builder builder) {
        this.id = builder.id;
        this.path = builder.path;
        this.vadPauseTime = builder.vadPauseTime;
        this.listener = builder.listener;
    }

    /**
     * Reads id, path and pause time in the order writeToParcel writes them; the two must change
     * together.
     */
    protected TriggerAsrIntent(Parcel in) {
        id = in.readString();
        path = in.readString();
        vadPauseTime = in.readLong();
        listener = null;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getVadPauseTime() {
        return vadPauseTime;
    }

    public OnAsrTriggerListener getListener() {
        return listener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The listener is left out here, and toString leaves it out as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeLong(vadPauseTime);
    }

    public static final Creator<TriggerAsrIntent> CREATOR = new Creator<TriggerAsrIntent>() {
        @Override
        public TriggerAsrIntent createFromParcel(Parcel in) {
            return new TriggerAsrIntent(in);
        }

        @Override
        public TriggerAsrIntent[] newArray(int size) {
            return new TriggerAsrIntent[size];
        }
    };

    @Override
    public String toString() {
        return "TriggerAsrIntent{id='" + id + "', path='" + path + "', vadPauseTime=" + vadPauseTime + "}";
    }

    public static class Builder {
        private final String id;
        private final String path;
        private final long vadPauseTime;
        private OnAsrTriggerListener listener;

        /**
         * None of the three values is checked; a null id or path and any pause value are accepted.
         */
        public Builder(String id, String path, long vadPauseTime) {
            this.id = id;
            this.path = path;
            this.vadPauseTime = vadPauseTime;
        }

        public Builder setListener(OnAsrTriggerListener listener) {
            this.listener = listener;
            return this;
        }

        public TriggerAsrIntent build() {
            return new TriggerAsrIntent(this);
        }
    }
}
