/*
 * Extends GeneralWakeUp with an action string. An instance is built from the fields of an existing
 * wake-up word, singly or in bulk through transfer, or directly from word, pinyin and threshold,
 * and it crosses processes by writing the base fields first and the action last.
 */
package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wake-up word that, when said, fires an action ("cmdWakeUp/integrate.X" goes back to the
 * registering listener, "cmdWakeUp/internal.X" is re-published as command X).
 */
public class CommandWakeUp extends GeneralWakeUp {
    private String action;

    public CommandWakeUp(String action, GeneralWakeUp wakeUp) {
        // A null wakeUp passes nulls for word, pinyin, threshold and greetings and skips copying
        // source and hide, leaving only the action set.
        super(wakeUp != null ? wakeUp.getWord() : null, wakeUp != null ? wakeUp.getPinyin() : null,
                wakeUp != null ? wakeUp.getThreshold() : null, wakeUp != null ? wakeUp.getGreetings() : null);
        if (wakeUp != null) {
            setSource(wakeUp.getSource());
            setHide(wakeUp.isHide());
        }
        this.action = action;
    }

    public CommandWakeUp(String action, String word, String pinyin, String threshold) {
        // Greetings, source and hide are not passed by this constructor.
        super(word, pinyin, threshold);
        this.action = action;
    }

    protected CommandWakeUp(Parcel in) {
        // The base fields must be read before the action, matching the order in writeToParcel.
        super(in);
        action = in.readString();
    }

    public static boolean isValid(CommandWakeUp wakeUp) {
        // The action is checked only after the base check passes; a null or "" action fails.
        return GeneralWakeUp.isValid(wakeUp) && !TextUtils.isEmpty(wakeUp.getAction());
    }

    /**
     * Turns each word of the list into a command wake-up word with the given action.
     */
    public static List<CommandWakeUp> transfer(String action, List<GeneralWakeUp> lstOfWakeUp) {
        // A null list gives an empty list, null entries are skipped, and every result shares the
        // same action: three words with a null between them give two entries.
        List<CommandWakeUp> lstOfCommand = new ArrayList<>();
        if (lstOfWakeUp != null) {
            for (GeneralWakeUp wakeUp : lstOfWakeUp) {
                if (wakeUp != null) {
                    lstOfCommand.add(new CommandWakeUp(action, wakeUp));
                }
            }
        }
        return lstOfCommand;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(action);
    }

    /**
     * Declared here so that unparcelling builds a CommandWakeUp with its action rather than a
     * plain GeneralWakeUp.
     */
    public static final Parcelable.Creator<CommandWakeUp> CREATOR = new Parcelable.Creator<CommandWakeUp>() {
        @Override
        public CommandWakeUp createFromParcel(Parcel in) {
            return new CommandWakeUp(in);
        }

        @Override
        public CommandWakeUp[] newArray(int size) {
            return new CommandWakeUp[size];
        }
    };

    @Override
    public String toString() {
        return "CommandWakeUp{action='" + action + "', " + super.toString() + "}";
    }
}
