/*
 * Holds one command word plus the details of whoever registered it, and carries all five strings
 * through a Parcel. Word and command are set only by the constructor; source, type and token are
 * filled in afterwards through setters.
 */
package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A command word registered by a client: the word said, the command it stands for, who
 * registered it (source, token) and its type.
 */
public class CommandWord implements Parcelable {
    private String word;
    private String command;
    private String source;
    private String type;
    private String token;

    /**
     * Source, type and token start as null here and stay null until set.
     */
    public CommandWord(String word, String command) {
        this.word = word;
        this.command = command;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; reordering either side shifts
     * values into the wrong fields.
     */
    protected CommandWord(Parcel in) {
        word = in.readString();
        command = in.readString();
        source = in.readString();
        type = in.readString();
        token = in.readString();
    }

    /**
     * A null object, or a null or "" word or command, is invalid; source, type and token are not
     * checked, so a word without them still passes.
     */
    public static boolean isValid(CommandWord commandWord) {
        return commandWord != null && !TextUtils.isEmpty(commandWord.getWord())
                && !TextUtils.isEmpty(commandWord.getCommand());
    }

    public String getWord() {
        return word;
    }

    public String getCommand() {
        return command;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(command);
        dest.writeString(source);
        dest.writeString(type);
        dest.writeString(token);
    }

    public static final Creator<CommandWord> CREATOR = new Creator<CommandWord>() {
        @Override
        public CommandWord createFromParcel(Parcel in) {
            return new CommandWord(in);
        }

        @Override
        public CommandWord[] newArray(int size) {
            return new CommandWord[size];
        }
    };

    @Override
    public String toString() {
        // Fields that were never set appear as 'null'.
        return "CommandWord{word='" + word + "', command='" + command + "', source='" + source
                + "', type='" + type + "', token='" + token + "'}";
    }
}
