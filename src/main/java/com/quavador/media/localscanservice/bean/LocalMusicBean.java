/*
 * Mutable holder for one song with no checks of its own. LocalMusicScanner fills it from a
 * MediaStore row, MusicLocalDaoImpl fills it from a music_local row, and MusicLocalDaoImpl.add
 * writes it back. Any string field may be null wherever its source column was null.
 */
package com.quavador.media.localscanservice.bean;

/**
 * One local song: a row of the music_local table.
 */
public class LocalMusicBean {
    /**
     * Row id in music_local. add sets it to what SQLiteDatabase.insert returns, which is -1 when
     * the insert fails; a bean read from MediaStore keeps 0.
     */
    private long id;
    private String musicName;
    private String artist;
    private String album;
    /**
     * No column holds this flag: add and query never touch it, so beans read back from the table
     * always have false.
     */
    private boolean cloud;
    /**
     * Full path of the audio file, taken from the MediaStore DATA column; path holds its parent
     * directory.
     */
    private String data;
    private String fileName;
    /**
     * Parent directory of data, set by the scanner through File.getParent; isExist matches on it
     * together with title and artist.
     */
    private String path;
    /**
     * Taken from MediaStore's DURATION column, which is in milliseconds.
     */
    private long duration;
    private String mime;
    private long size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Only name, artist and path are printed, so two beans that differ only in other fields
        // look the same in logs.
        return "LocalMusicBean{musicName='" + musicName + "', artist='" + artist + "', path='" + path + "'}";
    }
}
