/*
 * Declares music operations: setting or changing the play mode, collecting, list and search
 * playback driven by JSON semantics, and local playback by song name. None of them returns a
 * value.
 */
package com.quavador.bindermedia.presentunit.command;

import org.json.JSONObject;

public interface IMusicCommand {

    void setPlayMode(String mode);

    void collect();

    void unCollect();

    void playRandomMusic();

    void playMyMusicList();

    void playLatestList();

    void searchAndPlayMusic(JSONObject jsonSemantic);

    void reSearchSinger(JSONObject jsonSemantic);

    void changePlayMode();

    void playLocalMusic(String songname);

    void playCarRadioList();

    void playCarMusicList();

    void playLocalList();

}
