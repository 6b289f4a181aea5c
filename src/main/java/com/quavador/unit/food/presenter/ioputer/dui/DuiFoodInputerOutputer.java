/*
 * Bridges the dialog engine's observer callbacks to the food presenter. onReady subscribes to the
 * two food commands and two message topics and builds a fixed set of page and item navigation
 * wake-up words, each with a confidence threshold looked up for its pinyin. List-widget messages
 * from one skill are parsed into Shop lists and posted to the main thread as page updates, after
 * which the fixed wake-up words go to the presenter; a select command starts navigation to the
 * first parsed shop. setPresenter is expected to run first, since the callbacks forward everything
 * to that presenter.
 */
package com.quavador.unit.food.presenter.ioputer.dui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.aiwakethresh.DynamicThresh;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.food.binder.bean.Shop;
import com.quavador.unit.food.binder.ubspresenter.IFoodPresenter;
import com.quavador.unit.food.presenter.AIFoodPresenter;
import com.quavador.unit.food.presenter.ioputer.IFoodInputerOutputer;
import com.quavador.unit.food.presenter.ioputer.dui.internal.FoodJsonParser;
import com.quavador.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuiFoodInputerOutputer extends FullFeaturedObserver implements IFoodInputerOutputer {
    private static final String TAG = DuiFoodInputerOutputer.class.getSimpleName();
    /**
     * Set by setPresenter and may be null, because a null presenter passes that method's type
     * check.
     */
    private IFoodPresenter<Shop> mFoodIOPresenter;
    /**
     * Command topics subscribed in onReady and dispatched by topic in onCall.
     */
    private String[] commands = {"com.quavador.food.result", "com.quavador.food.select"};
    /**
     * Null until onReady runs; after that, the same list is handed to the presenter each time a
     * non-empty list page arrives.
     */
    private List<GeneralWakeUp> lstOfCommandWakeUps;

    @Override
    public IOutputer initialize() {
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // A null presenter is accepted and clears the current one; any other presenter that is not
        // an IFoodPresenter is rejected.
        if (!(presenter instanceof IFoodPresenter) && (presenter != null)) {
            throw new InvalidParameterException(
                    "FoodOutputer expects IFoodPresenter instance");
        }
        // The cast checks only the raw interface; the Shop type argument is assumed, not verified.
        mFoodIOPresenter = (IFoodPresenter<Shop>) presenter;
        return this;
    }

    public static DuiFoodInputerOutputer getInstance() {
        return DuiFoodInputerOutputerHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class-initialization locking makes that happen once.
     */
    private static final class DuiFoodInputerOutputerHolder {
        public static DuiFoodInputerOutputer instance = new DuiFoodInputerOutputer();
    }


    @Override
    public void onReady() {
        // Without these subscriptions, onCall and onMessage would not receive the food topics.
        subscribeCmd(commands);
        subscribeMsg("context.widget.list", "sys.dialog.end");

        // A new list replaces the old one each time onReady runs, so repeated calls do not pile up
        // duplicate words.
        lstOfCommandWakeUps = new ArrayList<>();
        // Fixed wake-up words for page and item navigation in the result list
        Log.i(TAG, "addWakeupWord segment");
        Map<String, String> segment = new HashMap<>();
        segment.put("上一页", "shang yi ye");
        segment.put("下一页", "xia yi ye");
        segment.put("第一个", "di yi ge");
        segment.put("第二个", "di er ge");
        segment.put("第三个", "di san ge");

        segment.put("第一页", "di yi ye");
        segment.put("第二页", "di er ye");
        segment.put("第三页", "di san ye");

        // HashMap iteration order is unspecified, so the wake-up list does not follow the
        // insertion order above.
        Iterator it = segment.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String name = key;
            String pinyin = segment.get(key);
            // The display word is also the name; the threshold is DynamicThresh's confidence for
            // the pinyin, turned into a string by concatenation.
            lstOfCommandWakeUps.add(new GeneralWakeUp(name, pinyin,
                    "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence(pinyin)));
        }
    }

    @Override
    public void onMessage(String topic, String message) {
        if (!TextUtils.isEmpty(topic)) {
            switch (topic) {
                case "context.widget.list":
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String skillId = jsonObject.optString("skillId");
                        // List widgets from any other skill id are ignored.
                        if ("2018061100000003".equals(skillId)) {
                            List<Shop> poiInfos = FoodJsonParser.jsonObject2ArrayList(jsonObject);
                            String currentPage = jsonObject.optString("currentPage");
                            String dataSource = jsonObject.optString("dataSource");
                            // A list whose dataSource is "selected" is skipped, with no page
                            // update and no wake-up words.
                            if ("selected".equals(dataSource)) {
                                break;
                            }
                            AILog.d("Perfor", "FOOD.POI.SHOW.START");
                            // currentPage is 1-based in the message, so "2" gives pageIndex 1; a
                            // missing or non-numeric value throws NumberFormatException, caught
                            // below, and nothing is posted.
                            int pageIndex = Integer.parseInt(currentPage) - 1;
                            AILog.d(TAG, "onListDataUpdate index:" + currentPage + ",poiInfos size="
                                    + (poiInfos != null && poiInfos.size() > 0 ? poiInfos.size() : "null"));
                            // Posted even for an empty list, so the presenter still sees the page
                            // change.
                            showListAsync(poiInfos, pageIndex);
                            // Wake-up words are pushed only when the page holds at least one shop.
                            if (poiInfos != null && poiInfos.size() > 0) {
                                addWakeupWord(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case "sys.dialog.end":
                    // The end of a dialog tells the presenter the voice session is going to sleep.
                    if (mFoodIOPresenter != null)
                        mFoodIOPresenter.onVoiceSleep();
                    break;
            }
        }
    }

    @Override
    public void onCall(String topic, String message) {

        if (!TextUtils.isEmpty(topic)) {
            AILog.d(TAG, "food  topic onDispatch: " + topic);
            switch (topic) {

                case "com.quavador.food.result":

                    break;
                case "com.quavador.food.select":
                    AILog.d(TAG, "OPT_CMD_SELECT_POI data:" + message);
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        List<Shop> poiInfos = FoodJsonParser.jsonObject2ArrayList(jsonObject);
                        if ((poiInfos != null) && (poiInfos.size() > 0)) {
                            AILog.d("Perfor", "FOOD.POI.NAVI.START");
                            // Only the first parsed shop is used; a select payload with three
                            // entries navigates to the first one.
                            NaviStartAsync(poiInfos.get(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    @Override
    public void onQuery(String topic, String message) {

    }

    /**
     * Posts showPoiList to the main thread with both leading arguments set to 0.
     */
    private void showListAsync(final List<Shop> ls) {
        // Initialize a new Handle for use accessing the  UI in GUI Thread
        Handler newHandler = new Handler(Looper.getMainLooper());
        newHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mFoodIOPresenter.showPoiList(0, 0, ls);
                            }
                        }
        );
    }

    /**
     * Posts the page update to the main looper so the presenter runs on the UI thread; the null
     * check happens when the task runs, not when it is posted.
     */
    private void showListAsync(final List<Shop> ls, final int pageIndex) {
        Log.i(TAG, "food showListAsync ls.size:" + ls.size() + ";pageIndex:" + pageIndex);
        // Initialize a new Handle for use accessing the  UI in GUI Thread
        Handler newHandler = new Handler(Looper.getMainLooper());
        newHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mFoodIOPresenter != null)
                                    mFoodIOPresenter.onListDataUpdate(pageIndex, ls);
                            }
                        }
        );
    }

    /**
     * Posts a navigation start on the main thread with the shop's longitude, latitude and title,
     * and 0 as the first argument.
     */
    private void NaviStartAsync(final Shop sp) {
        // Initialize a new Handle for use accessing the  UI in GUI Thread
        Handler newHandler = new Handler(Looper.getMainLooper());
        newHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mFoodIOPresenter != null)
                                    mFoodIOPresenter.startNaviDialog(0, sp.getlng(), sp.getlat(), sp.getTitle());
                            }
                        }
        );
    }

    /**
     * Posts moveViewToMin to the main thread.
     */
    private void moveViewToMinAsync() {
        // Initialize a new Handle for use accessing the  UI in GUI Thread
        Handler newHandler = new Handler(Looper.getMainLooper());
        newHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mFoodIOPresenter.moveViewToMin();
                            }
                        }
        );
    }

    /**
     * Builds a fresh wake-up list from the message's "segment" field, a JSON array string of
     * name/pinyin objects; entries that fail AIFoodPresenter.isValidWakeUp are skipped, and
     * dealNewWakeUp decides how each accepted one joins the local list.
     */
    private void addWakeupWord2(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            List<GeneralWakeUp> lstOfCommandWakeUps = new ArrayList<>();
            String segment = jsonObject.optString("segment");
            Log.i(TAG, "addWakeupWord segment");
            // The segment text must start with "[", otherwise nothing is sent.
            if (!TextUtils.isEmpty(segment) && segment.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(segment);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tmp = jsonArray.optJSONObject(i);
                        String name = tmp.optString("name");
                        String pinyin = tmp.optString("pinyin");
                        if (AIFoodPresenter.isValidWakeUp(name, pinyin)) {
                            AIFoodPresenter.dealNewWakeUp(new GeneralWakeUp(name, pinyin,
                                    "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence(pinyin)), lstOfCommandWakeUps);
                        }
                    }
                    // Sent whenever the array is non-empty, even if no entry passed validation.
                    mFoodIOPresenter.addSearchListWakeUp(lstOfCommandWakeUps);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is ignored and the fixed list from onReady is sent; any exception, including one
     * from a null presenter, is caught and printed.
     */
    private void addWakeupWord(String message) {
        try {
            mFoodIOPresenter.addSearchListWakeUp(lstOfCommandWakeUps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
