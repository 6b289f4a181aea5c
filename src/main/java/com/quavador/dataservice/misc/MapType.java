/*
 * Maps a navigation app name to one of the integer map-type constants declared here, with GDMAP as
 * the default.
 */
package com.quavador.dataservice.misc;

public class MapType {
    public static final int GDMAP = 0;
    public static final int BDMAP = 1;
    public static final int KLDMAP = 2;
    public static final int TBMAP = 3;
    public static final int BDDH = 4;
    public static final int GDMAPFORCAR = 5;

    public static int checkMapType(String navName) {

        // GDMAP is the fallback, so any unrecognised name also yields 0. A null navName throws
        // NullPointerException at the first equals call. This method only ever returns GDMAP,
        // BDMAP, KLDMAP or TBMAP.
        int mapType = MapType.GDMAP;

        if (navName.equals("autonav")) {
            /**高德地图*/
            mapType = MapType.GDMAP;
        } else if (navName.equals("baidu")) {
            /**百度地图*/
            mapType = MapType.BDMAP;
        } else if (navName.equals("careland")) {
            /**凯立德地图*/
            mapType = MapType.KLDMAP;
        } else if (navName.equals("mapbar")) {
            /**图吧地图*/
            mapType = MapType.TBMAP;
        }/* 若有多个导航，可以继续添加 */

        return mapType;
    }
}
