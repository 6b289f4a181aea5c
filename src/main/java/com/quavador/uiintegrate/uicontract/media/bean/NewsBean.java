/*
 * Holds the four strings the news view shows and carries them between Android components as a
 * Parcelable. writeToParcel writes playState, song, singer and audioType in that order. The Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The two orders must
 * stay in step, or each value lands in the wrong field.
 */
package com.quavador.uiintegrate.uicontract.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the news view shows: play state, title (song), source (singer) and audio type.
 */
public class NewsBean implements Parcelable {
    private String playState;
    private String song;
    private String singer;
    private String audioType;

    public NewsBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field has to go at the same
     * position in both methods.
     */
    protected NewsBean(Parcel in) {
        playState = in.readString();
        song = in.readString();
        singer = in.readString();
        audioType = in.readString();
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    @Override
    public int describeContents() {
        // Returns zero because only strings are written and no file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playState);
        dest.writeString(song);
        dest.writeString(singer);
        dest.writeString(audioType);
    }
}
