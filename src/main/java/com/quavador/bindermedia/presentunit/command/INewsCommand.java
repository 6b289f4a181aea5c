/*
 * Declares list playback for several content kinds from JSON semantics, replay and type change,
 * and two boolean position checks.
 */
package com.quavador.bindermedia.presentunit.command;

import org.json.JSONObject;

public interface INewsCommand {

    void playNewsList(JSONObject jsonSemantic);

    void playStoryList(JSONObject jsonSemantic);

    void playChildrenList(JSONObject jsonSemantic);

    void playJokeList(JSONObject jsonSemantic);

    void replay();

    void changeNewsType();

    void playLatestNews();

    boolean isFirst();

    boolean isLast();

}
