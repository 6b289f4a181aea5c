/*
 * Lists the protocol names this unit works with, in three public string arrays: messages for
 * subscribed events, nativeApis for query calls and commands for published actions. The class
 * holds data only and has no methods, so nothing here checks ordering, uniqueness or spelling of
 * the entries. The arrays are neither final nor copied, so any code holding a reference can
 * replace an entry or the whole array, and every later reader sees that change. A new name is
 * added as one more string literal in the matching array.
 */
package com.quavador.unit.navi.presenter.ioputer.dui;

/**
 * The messages names cover the start and end of a dialog, a widget-list context and the on and off
 * acc.status events; none of them sits under the com.dorbevan namespace used by the two arrays
 * that follow.
 */
public class DuiNaviSubProtocol {
    /*订阅协议*/
    public static String[] messages = {
            "sys.dialog.start",         /*开始收集语音请求状态*/
            "sys.dialog.end",           /*结束收集语音请求状态*/
            "context.widget.list",
            "acc.status.on",
            "acc.status.off",
    };

    /**
     * Every entry here lies under com.dorbevan.navi or com.dorbevan.traffic, and several end in
     * .get or .query. The commands array below mixes plain actions with .wakeup. counterparts of
     * many of them, for example navi.map.enlarge beside navi.wakeup.map.enlarge and navi.mode.2d
     * beside navi.wakeup.map.style.2d, and it uses both namespaces, for example traffic.north.up
     * next to navi.traffic.open.
     */
    public static String[] nativeApis = {
            /*getter api*/
            "com.dorbevan.navi.ini.get",
            "com.dorbevan.navi.address.get",
            "com.dorbevan.navi.api.route",
            "com.dorbevan.navi.route.path.select",
            "com.dorbevan.navi.route.intent.query",
            "com.dorbevan.navi.continue.get",
            "com.dorbevan.navi.address.common.get",
            "com.dorbevan.navi.common.get",
            "com.dorbevan.navi.common.current.get",
            "com.dorbevan.navi.api.mode.change",
            "com.dorbevan.navi.status.query",
            "com.dorbevan.traffic.poi.get",
            "com.dorbevan.navi.carpark.get",
            "com.dorbevan.navi.sapa.query",
            "com.dorbevan.navi.along.route.poi.query",
            "com.dorbevan.navi.passpoi.address.get",
    };
    /*发布协议*/
    public static String[] commands = {
            "com.dorbevan.launcher.exit",             /*退出launcher*/
            "com.dorbevan.navi.jump.ini",
            "com.dorbevan.navi.ini",
            "com.dorbevan.navi.address.result",
            "com.dorbevan.navi.address.noresult",
            "com.dorbevan.navi.address.change",
            "com.dorbevan.navi.jump.route",
            "com.dorbevan.navi.route.confirm",
            "com.dorbevan.navi.route.plan",
            "com.dorbevan.navi.route.show.guide",
            "com.dorbevan.navi.route.continue",
            "com.dorbevan.navi.common.display",
            "com.dorbevan.navi.common.current",
            "com.dorbevan.navi.common.result",
            "com.dorbevan.navi.jump.common.site",
            "com.dorbevan.navi.mylocation.query",
            "com.dorbevan.navi.mode.daytime",
            "com.dorbevan.navi.mode.night",
            "com.dorbevan.navi.mode.autodaynight",
            "com.dorbevan.navi.exit",
            "com.dorbevan.navi.electronic.dog.open",
            "com.dorbevan.navi.electronic.dog.close",
            "com.dorbevan.navi.map.enlarge",
            "com.dorbevan.navi.map.reduce",
            "com.dorbevan.navi.map.full",
            "com.dorbevan.navi.map.open",
            "com.dorbevan.navi.map.close",
            "com.dorbevan.navi.map.back",
            "com.dorbevan.navi.mode.2d",
            "com.dorbevan.navi.mode.3d",
            "com.dorbevan.navi.traffic.open",
            "com.dorbevan.navi.traffic.close",
            "com.dorbevan.traffic.north.up",
            "com.dorbevan.traffic.head.up",
            "com.dorbevan.traffic.play.open",
            "com.dorbevan.traffic.play.close",
            "com.dorbevan.navi.destination.query",
            "com.dorbevan.navi.remaining.distance",
            "com.dorbevan.navi.remaining.time",
            "com.dorbevan.traffic.show",
            "com.dorbevan.traffic.route",
            "com.dorbevan.traffic.front",
            "com.dorbevan.traffic.exit",
            "com.dorbevan.traffic.turn.common.site",
            "com.dorbevan.navi.carpark.result",
            "com.dorbevan.navi.carpark.select",
            "com.dorbevan.navi.along.route.poi.result",
            "com.dorbevan.navi.along.route.poi.select",
            "com.dorbevan.navi.collection.location",
            "com.dorbevan.navi.extra.notify.weather.end",
            "com.dorbevan.navi.drive.behavior.result",
            "com.dorbevan.navi.route.refresh",
            "com.dorbevan.navi.query.way",
            "com.dorbevan.navi.passpoi.address.result",
            "com.dorbevan.navi.passpoi.address.noresult",
            "com.dorbevan.navi.passpoi.add",
            "com.dorbevan.navi.passpoi.delete",
            "com.dorbevan.navi.wakeup.map.enlarge",
            "com.dorbevan.navi.wakeup.map.reduce",
            "com.dorbevan.navi.wakeup.map.traffic.close",
            "com.dorbevan.navi.wakeup.map.traffic.open",
            "com.dorbevan.navi.wakeup.map.style.day",
            "com.dorbevan.navi.wakeup.map.style.night",
            "com.dorbevan.navi.wakeup.map.upmode.car",
            "com.dorbevan.navi.wakeup.map.upmode.north",
            "com.dorbevan.navi.wakeup.map.style.2d",
            "com.dorbevan.navi.wakeup.map.style.3d",
            "com.dorbevan.navi.wakeup.navi.overview",
            "com.dorbevan.navi.wakeup.navi.avoidcongestion",
            "com.dorbevan.navi.wakeup.navi.expressway",
            "com.dorbevan.navi.wakeup.navi.noexpressway",
            "com.dorbevan.navi.wakeup.navi.avoidcharge",
            "com.dorbevan.navi.wakeup.navi.query.way",
            "com.dorbevan.navi.wakeup.navi.query.retaintime",
            "com.dorbevan.navi.wakeup.navi.back",
            "com.dorbevan.navi.wakeup.navi.exit",

    };
}
