/*
 * Adapts DUI speech observer callbacks to the hotel presenter. onReady subscribes to two commands
 * and two messages and builds a fixed set of command wake-ups. onMessage and onCall parse the JSON
 * payloads into Shop lists and post presenter calls to the main thread. A widget list for the
 * matching skill id either shrinks the view or shows a page and registers the wake-ups, a select
 * command starts navigation to the first parsed shop, and dialog end clears the wake-ups. The one
 * shared instance needs setPresenter before messages arrive, because most posted calls do not
 * check for null.
 */
package com.quavador.unit.hotel.presenter.ioputer.dui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavador.aiwakethresh.DynamicThresh;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.core.MaActionResult;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.hotel.binder.bean.Shop;
import com.quavador.unit.hotel.binder.ubspresenter.IHotelPresenter;
import com.quavador.unit.hotel.presenter.ioputer.IHotelInputerOutputer;
import com.quavador.unit.hotel.presenter.ioputer.dui.internal.HotelJsonParser;
import com.quavador.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiHotelInputerOutputer extends FullFeaturedObserver implements IHotelInputerOutputer {
    private static final String TAG = DuiHotelInputerOutputer.class.getSimpleName();
    /**
     * Set through setPresenter, which also accepts null.
     */
    private IHotelPresenter<Shop> mHotelIOPresenter;
    /**
     * Rebuilt on each onReady and passed unchanged to the presenter every time a non-empty page is
     * shown.
     */
    private List<GeneralWakeUp> lstOfCommandWakeUps = new ArrayList<>();

    @Override
    public IOutputer initialize() {

        // Nothing to prepare, so it returns this to allow chaining after setPresenter.
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // The check lets null through, so setPresenter(null) clears the presenter instead of
        // throwing.
        if (!(presenter instanceof IHotelPresenter)
                && presenter != null) {
            throw new InvalidParameterException("HotelOutputer expects IHotelPresenter instance");
        }

        mHotelIOPresenter = (IHotelPresenter) presenter;
        return this;
    }

    /**
     * The holder class is initialised by the JVM on first access, so the instance is created once,
     * lazily and without explicit locking.
     */
    public static DuiHotelInputerOutputer getInstance() {
        return DuiHotelInputerOutputerHolder.instance;
    }

    @Override
    public void onMessage(String topic, String parts) {
        AILog.d(TAG, "hotel onReceive topic=" + topic + ",parts=" + parts);
        new MaActionResult.Builder<Shop>().SuccessResult();
        switch (topic) {
            case "context.widget.list":
                try {
                    JSONObject jsonObject = new JSONObject(parts);
                    String skillid = jsonObject.optString("skillId");
                    // Lists from any other skill id are logged and dropped.
                    if (!"2018061100000013".equals(skillid)) {
                        AILog.w(TAG, "hotel onReceive widget_list skillid=" + skillid);
                    } else {
                        List<Shop> poiInfos = HotelJsonParser.jsonObject2ArrayList(jsonObject);
                        String index = jsonObject.optString("currentPage");
                        String type = jsonObject.optString("dataSource");
                        // A "selected" list only shrinks the view; the parsed shops are not shown.
                        if ("selected".equals(type)) {
                            moveViewToMinAsync();
                        } else {
                            AILog.d("Perfor", "HOTEL.POI.SHOW.START");
                            // currentPage starts at 1 and the presenter's index at 0, so "2"
                            // becomes 1.
                            int pageIndex = Integer.parseInt(index) - 1;
                            AILog.d(TAG, "onListDataUpdate index:" + index + ",poiInfos size=" + (poiInfos != null && poiInfos.size() > 0 ? poiInfos.size() : "null"));
                            showListAsync(poiInfos, pageIndex);
                            // Wake-ups are registered only for a page that has results.
                            if (poiInfos != null && poiInfos.size() > 0) {
                                addWakeupWord(parts);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "sys.dialog.end":
                mHotelIOPresenter.onVoiceSleep();
                break;
        }
    }

    @Override
    public void onCall(String command, String parts) {
        // Maps the command string to a code. Only the select command sets 1; the result command
        // leaves -1 and matches no case in the second switch.
        int cmd = -1;
        AILog.d(TAG, "hotel onCall command : " + command);
        switch (command) {
            case "com.quavador.hotel.select":
                cmd = 1;
                break;
            case "com.quavador.hotel.result":
        }
        switch (cmd) {
            case 1:
                AILog.d(TAG, "OPT_CMD_SELECT_POI data:" + parts);
                try {
                    // Any exception, whether from parsing or elsewhere, is caught and printed, so
                    // a bad payload starts no navigation.
                    List<Shop> ls = HotelJsonParser.jsonObject2ArrayList(new JSONObject(parts));
                    if (ls != null && ls.size() > 0) {
                        AILog.d("Perfor", "HOTEL.POI.NAVI.START");
                        // Only the first parsed shop is used as the destination.
                        NaviStartAsync(ls.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onQuery(String command, String parts) {

    }


    @Override
    public void onReady() {
        // These subscriptions are the topics that onCall and onMessage switch on; nothing else
        // reaches them.
        subscribeCmd("com.quavador.hotel.result", "com.quavador.hotel.select");
        subscribeMsg("context.widget.list", "sys.dialog.end");
        lstOfCommandWakeUps = new ArrayList<>();
        Log.i(TAG, "addWakeupWord segment");
        // Eight paging and ordinal phrases, each paired with its pinyin. The list follows HashMap
        // iteration order, not insertion order.
        Map<String, String> segment = new HashMap<>();
        segment.put("上一页", "shang yi ye");
        segment.put("下一页", "xia yi ye");
        segment.put("第一个", "di yi ge");
        segment.put("第二个", "di er ge");
        segment.put("第三个", "di san ge");
        segment.put("第一页", "di yi ye");
        segment.put("第二页", "di er ye");
        segment.put("第三页", "di san ye");
        for (String key : segment.keySet()) {
            String name = key;
            String pinyin = segment.get(key);
            // Each word's threshold is the DynamicThresh confidence for its pinyin, turned into a
            // String.
            lstOfCommandWakeUps.add(new GeneralWakeUp(name, pinyin, "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence(pinyin)));
        }
    }

    private void showListAsync(final List<Shop> ls) {
        // Posting to the main looper runs the presenter and view calls on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mHotelIOPresenter.showPoiList(0, 0, ls);
            }
        });
    }


    private void showListAsync(final List<Shop> ls, final int pageIndex) {
        Log.i(TAG, "hotel showListAsync ls.size:" + ls.size() + ";pageIndex:" + pageIndex);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The presenter is checked when the runnable runs, so a list arriving before
                // setPresenter is dropped.
                if (mHotelIOPresenter != null) {
                    mHotelIOPresenter.onListDataUpdate(pageIndex, ls);
                }
            }
        });
    }

    private void NaviStartAsync(final Shop sp) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The shop's lng and lat fill startNaviDialog's lng and lat parameters in order,
                // and the dialog variant sends toEndDialog 2.
                mHotelIOPresenter.startNaviDialog(0, sp.getlng(), sp.getlat(), sp.getTitle());
            }
        });
    }

    private void moveViewToMinAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mHotelIOPresenter.moveViewToMin();
            }
        });
    }

    private void addWakeupWord(String parts) {
        try {
            // The same list instance is passed each time, and the presenter's equality check makes
            // repeat calls no-ops until the words are removed.
            mHotelIOPresenter.addSearchListWakeUp(lstOfCommandWakeUps);//注意每次覆盖
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the shared instance returned by getInstance.
     */
    private static final class DuiHotelInputerOutputerHolder {
        public static DuiHotelInputerOutputer instance = new DuiHotelInputerOutputer();
    }
}
