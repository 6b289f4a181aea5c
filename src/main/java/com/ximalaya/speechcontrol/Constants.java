/*
 * Holds shared constants: a package name, two service class names, a broadcast action string, an
 * error code, and consecutive request codes from 0 to 16 that tag the data operations.
 */
package com.ximalaya.speechcontrol;

public class Constants {
    public static final String PAGE_NAME = "com.ximalaya.ting.android.car";
    public static final String LOCAL_SERVICE_NAME = "com.ximalaya.ting.android.car.service.LocalMediaServiceByd";
    public static final String PLAY_SERVICE_NAME = "com.ximalaya.ting.android.opensdk.player.service.XmPlayerService";
    public static final String EXIT_APP_BRO = "com.ting.car.byd.exitApp";
    /**
     * At 404, this value lies outside the 0–16 range of request codes, so it cannot be mistaken
     * for any of them.
     */
    public static final int CodeErr = 404;

    /**
     * The request codes are currently all distinct and consecutive; a new code numbered 17 keeps
     * them that way.
     */
    public static final int CodeModelName = 0;
    public static final int CodeSearchAlbumList = 1;
    public static final int CodeSearchTrackList = 2;
    public static final int CodeCommonTrackList = 3;
    public static final int CodeGetCategoryModel = 4;
    public static final int CodeGetHotTrack = 5;
    public static final int CodeGetHotAlbum = 6;
    public static final int CodeGetHisTrack = 7;
    public static final int CodeGetListByHisTrack = 8;
    public static final int CodeGetAlbumByCategoryId = 9;
    public static final int CodeSetPlayByTrack = 10;
    public static final int CodeSetPlayByAlbumTracks = 11;
    public static final int CodeSetCategoryId = 12;
    public static final int CodeGetAlbum = 13;
    public static final int CodeGetTrackdByIds = 14;
    public static final int CodeTrackListsList = 15;
    /**
     * This name lacks the Code prefix, but its value continues the same sequence.
     */
    public static final int GuessLikeAlbumList = 16;

    /**
     * IS_OLD has the same value as CodeGetCategoryModel, so code comparing a plain int against
     * both cannot tell them apart.
     */
    public static final int IS_OLD = 4;
}
