/*
 * Holds one wake-up word and carries it between processes through a Parcel and between owners
 * through clone(). Every constructor, including the Parcel one, passes greetings through
 * setGreetings, so the array is non-null once an object exists, and clone() relies on that.
 * writeToParcel and the Parcel constructor must keep the same field order: word, pinyin,
 * threshold, greetings, source, hide. The only check is the static isValid, which looks at word
 * and pinyin alone.
 */
package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * One wake-up word: the word, its pinyin (space separated syllables), the engine threshold as
 * text, optional greetings spoken on wake-up, where it came from (source) and whether it is a
 * hidden word (hide). Words that are not hidden are the engine's wake-up-less words.
 */
public class GeneralWakeUp implements Parcelable, Cloneable {
    private String word;
    private String pinyin;
    private String threshold;
    private String[] greetings;
    private String source;
    /**
     * Starts as true, so a word made by either public constructor stays hidden until
     * setHide(false) is called; the Parcel constructor overwrites it with the sent value.
     */
    private boolean hide = true;

    public GeneralWakeUp(String word, String pinyin, String threshold) {
        this(word, pinyin, threshold, null);
    }

    public GeneralWakeUp(String word, String pinyin, String threshold, String[] greetings) {
        this.word = word;
        this.pinyin = pinyin;
        this.threshold = threshold;
        // Going through the setter turns a null greetings argument into an empty array.
        setGreetings(greetings);
    }

    protected GeneralWakeUp(Parcel in) {
        word = in.readString();
        pinyin = in.readString();
        threshold = in.readString();
        // A null read from the parcel is turned into an empty array here as well.
        setGreetings(in.createStringArray());
        source = in.readString();
        // Read back as an int to match the 1/0 written in writeToParcel; any nonzero value counts
        // as true.
        hide = in.readInt() != 0;
    }

    /**
     * A word needs its text and its pinyin.
     */
    public static boolean isValid(GeneralWakeUp wakeUp) {
        // TextUtils.isEmpty treats null and "" alike; threshold is not checked, so a word with an
        // empty threshold still passes.
        return wakeUp != null && !TextUtils.isEmpty(wakeUp.getWord()) && !TextUtils.isEmpty(wakeUp.getPinyin());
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

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    /**
     * Returns the internal array itself, so changes made by the caller show up in this object.
     */
    public String[] getGreetings() {
        return greetings;
    }

    /**
     * No greetings is an empty array, never null (the engine takes one array per word).
     */
    public void setGreetings(String[] greetings) {
        this.greetings = greetings != null ? greetings : new String[0];
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    @Override
    public Object clone() {
        try {
            // super.clone() copies each field by reference, and the strings are immutable; only
            // the array needs its own copy so that changing one object's greetings leaves the
            // other unchanged.
            GeneralWakeUp copy = (GeneralWakeUp) super.clone();
            copy.greetings = greetings.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field, or every
        // later field is read wrongly.
        dest.writeString(word);
        dest.writeString(pinyin);
        dest.writeString(threshold);
        dest.writeStringArray(greetings);
        dest.writeString(source);
        dest.writeInt(hide ? 1 : 0);
    }

    public static final Creator<GeneralWakeUp> CREATOR = new Creator<GeneralWakeUp>() {
        @Override
        public GeneralWakeUp createFromParcel(Parcel in) {
            return new GeneralWakeUp(in);
        }

        @Override
        public GeneralWakeUp[] newArray(int size) {
            return new GeneralWakeUp[size];
        }
    };

    @Override
    public String toString() {
        return "GeneralWakeUp{word='" + word + "', pinyin='" + pinyin + "', threshold='" + threshold
                + "', greetings=" + Arrays.toString(greetings) + ", source='" + source + "', hide=" + hide + "}";
    }
}
