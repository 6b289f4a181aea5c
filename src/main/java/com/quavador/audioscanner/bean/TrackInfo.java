/*
 * Holds an artist and a title, read from file tags or the database, plus an optional list of
 * further TrackInfo entries in extra.
 */
package com.quavador.audioscanner.bean;

import android.text.TextUtils;

import java.util.List;

public class TrackInfo extends  BaseMetadata<TrackInfo>{

    private String artist;
    private String title;
    private List<TrackInfo> extra;

    public List<TrackInfo> getExtra() {
        return extra;
    }

    public void setExtra(List<TrackInfo> extra) {
        this.extra = extra;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "artist : "+ getArtist() + " title : "+getTitle()+" extra : " + (getExtra()==null ?"" : getExtra().toString());
    }

    @Override
    public boolean isEmpty() {
        // Looks only at artist and title, so a TrackInfo holding only extra entries is empty here
        // even though hasInfo() returns true for it.
        return TextUtils.isEmpty(artist) && TextUtils.isEmpty(title);
    }

    /**
     * 是否同时有 title 和 artist，或者有 extra 信息。
     *
     * @return
     */
    public boolean hasInfo() {
        if(  (!TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(getArtist())) || ( getExtra()!=null && getExtra().size() !=0)) {
            return  true;
        }
        return false;
    }

    @Override
    public boolean matches(TrackInfo o) {
        // Matches when either the artist or the title is equal, so an equal artist with a
        // different title still matches. A null field on this side never matches.
        return (getArtist() != null && getArtist().equals(o.getArtist())) || (getTitle() != null && getTitle().equals(o.getTitle()))  ;
    }
}
