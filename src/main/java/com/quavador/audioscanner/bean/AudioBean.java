package com.quavador.audioscanner.bean;

/**
 * One scanned song as the engine hands it out: title, artist and file path, never null.
 */
public class AudioBean {
    private final String song;
    private final String singer;
    private final String path;

    public AudioBean(String song, String singer, String path) {
        this.song = song == null ? "" : song;
        this.singer = singer == null ? "" : singer;
        this.path = path == null ? "" : path;
    }

    public String getSong() {
        return song;
    }

    public String getSinger() {
        return singer;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "AudioBean{song='" + song + "', singer='" + singer + "', path='" + path + "'}";
    }
}
