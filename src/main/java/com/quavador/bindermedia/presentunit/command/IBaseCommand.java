/*
 * Declares common controls of a media app: state queries, app launch and exit, playback steps, and
 * getters that return text about the current item.
 */
package com.quavador.bindermedia.presentunit.command;

public interface IBaseCommand {

    boolean isRunning();

    boolean isForeGround();

    void playApp();

    void launchApp(boolean showSearch);

    void exitApp();

    void pause();

    void play();

    void next();

    void previous();

    void changeMusic();

    void showPlayList();

    String getPkgName();

    boolean isSearchable();

    boolean isPlaying();

    String getArtist();

    String getAlbum();

    String getCurrentSong();

    String getImgUrl();
}
