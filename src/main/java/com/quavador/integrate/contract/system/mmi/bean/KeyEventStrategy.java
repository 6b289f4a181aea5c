/*
 * A Parcelable value object that holds three listening settings behind plain getters and setters.
 * writeToParcel writes enable, backgroundEnable and priority as three ints, and the Parcel
 * constructor reads them back in that same order, so the two methods must stay in step. Booleans
 * travel as 1 or 0.
 */
package com.quavador.integrate.contract.system.mmi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a client listens to key events: whether at all ({@code enable}), also while another app is
 * in front ({@code backgroundEnable}), and its rank among the clients ({@code priority}, lower
 * first).
 */
public class KeyEventStrategy implements Parcelable {
    /**
     * A new strategy listens only while its app is in front, at priority 0.
     */
    private boolean enable = true;
    private boolean backgroundEnable = false;
    private int priority = 0;

    public KeyEventStrategy() {
    }

    protected KeyEventStrategy(Parcel in) {
        // Any nonzero int reads back as true. The reads follow the write order exactly; reordering
        // either side would put one field's value into another.
        enable = in.readInt() != 0;
        backgroundEnable = in.readInt() != 0;
        priority = in.readInt();
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isBackgroundEnable() {
        return backgroundEnable;
    }

    public void setBackgroundEnable(boolean backgroundEnable) {
        this.backgroundEnable = backgroundEnable;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order enable, backgroundEnable, priority is the wire format the Parcel constructor
        // expects.
        dest.writeInt(enable ? 1 : 0);
        dest.writeInt(backgroundEnable ? 1 : 0);
        dest.writeInt(priority);
    }

    public static final Creator<KeyEventStrategy> CREATOR = new Creator<KeyEventStrategy>() {
        @Override
        public KeyEventStrategy createFromParcel(Parcel in) {
            return new KeyEventStrategy(in);
        }

        @Override
        public KeyEventStrategy[] newArray(int size) {
            return new KeyEventStrategy[size];
        }
    };

    @Override
    public String toString() {
        return "KeyEventStrategy{enable=" + enable + ", backgroundEnable=" + backgroundEnable
                + ", priority=" + priority + "}";
    }
}
