package com.quavador.integrate.contract.system.mmi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

/**
 * A key event as it travels over binder calls (system accessor, MMI server and clients). The
 * whole Android {@link KeyEvent} is carried, so times, repeat count and flags (long press) arrive
 * unchanged.
 */
public class KeyEventInfo implements Parcelable {
    private final KeyEvent keyEvent;

    public KeyEventInfo(MmiKeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    protected KeyEventInfo(Parcel in) {
        keyEvent = KeyEvent.CREATOR.createFromParcel(in);
    }

    /**
     * @return the carried event as an {@link MmiKeyEvent}
     */
    public MmiKeyEvent toMmiKeyEvent() {
        return keyEvent instanceof MmiKeyEvent ? (MmiKeyEvent) keyEvent : new MmiKeyEvent(keyEvent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        keyEvent.writeToParcel(dest, flags);
    }

    public static final Creator<KeyEventInfo> CREATOR = new Creator<KeyEventInfo>() {
        @Override
        public KeyEventInfo createFromParcel(Parcel in) {
            return new KeyEventInfo(in);
        }

        @Override
        public KeyEventInfo[] newArray(int size) {
            return new KeyEventInfo[size];
        }
    };

    @Override
    public String toString() {
        return "KeyEventInfo{" + keyEvent + "}";
    }
}
