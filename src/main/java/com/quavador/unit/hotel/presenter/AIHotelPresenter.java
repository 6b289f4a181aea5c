/*
 * Connects the hotel list view with the speech engine. init registers this presenter with the DUI
 * adapter from HotelInputerOutputerFactory, which then calls back with result lists, page updates,
 * navigation requests and dialog end. isDialog is set when a list is shown and cleared when
 * navigation starts, and only while it is set are page changes reported back to the speech
 * inputer. lstOfSearchWakeUpWords mirrors the shortcut wake-ups registered with the wake-up
 * engine, so they can be removed on navigation or voice sleep. setIView must run before any list
 * or navigation callback, because the view field is used without a null check.
 */
package com.quavador.unit.hotel.presenter;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaApplication;
import com.quavador.router.core.LocalRouter;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.hotel.binder.bean.Shop;
import com.quavador.unit.hotel.binder.ubsmodel.HotelModelUnit;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;
import com.quavador.unit.hotel.binder.ubsview.HotelViewUnit;
import com.quavador.unit.hotel.presenter.ioputer.HotelInputerOutputerFactory;
import com.quavador.unit.hotel.presenter.ioputer.IHotelInputerOutputer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AIHotelPresenter extends HotelPresenterUnit<Shop> {
    private static final String TAG = AIHotelPresenter.class.getSimpleName();
    private final int GUID_SHOW_MAX_TIMES = 1;
    /**
     * Assigned only through setIModel.
     */
    private HotelModelUnit<Shop> iHotelModel;
    /**
     * Assigned through setIView; showPoiList, onListDataUpdate and moveViewToMin dereference it
     * directly.
     */
    private HotelViewUnit<Shop> iHotelView;
    private IHotelInputerOutputer iHotelInputerOutputer;
    /**
     * True from the moment a list is shown until navigation starts; syncSelectPageIndex sends page
     * numbers to the speech inputer only while it is true.
     */
    private boolean isDialog = false;
    private LyraContext lyraContext;
    private int PAGE_SIZE_SEARCH_KEYWORD = 9;
    /**
     * Holds the words currently registered with the wake-up engine, so addSearchListWakeUp can
     * skip an unchanged set and removeSearchListWakeUp knows what to unregister.
     */
    private List<GeneralWakeUp> lstOfSearchWakeUpWords = new ArrayList<>();


    public AIHotelPresenter(LyraContext context) {
        super(context);
        lyraContext = context;
    }

    @Override
    public void init() {
        // The engine type is stored before createIOputer is called, and createIOputer returns the
        // DUI adapter singleton.
        HotelInputerOutputerFactory.setEngineType(SpeechEngineType.DUI.ordinal());
        iHotelInputerOutputer = HotelInputerOutputerFactory.createIOputer();
        // setPresenter throws InvalidParameterException for any non-null presenter that is not an
        // IHotelPresenter, and it returns the adapter so initialize can be chained.
        iHotelInputerOutputer.setPresenter(this).initialize();
        initTask();
    }

    @Override
    public void uinit() {

    }


    private void initTask() {

    }

    @Override
    public void setIModel(HotelModelUnit iAIHotelModel) {
        iHotelModel = iAIHotelModel;
    }

    @Override
    public void setIView(HotelViewUnit iAIHotelView) {
        iHotelView = iAIHotelView;
    }

    @Override
    public void showPoiList(int searchIntent, int status, List<Shop> ls) {
        // Marks the list dialog as active so later page selections are reported back to the speech
        // side.
        isDialog = true;
        iHotelView.showSearchResult(searchIntent, status, ls);
    }

    @Override
    public void moveViewToMin() {
        iHotelView.moveViewToMin();
    }

    @Override
    public String pageUp(int searchIntent) {
        return null;
    }

    @Override
    public String pageDown(int searchIntent) {
        return null;
    }

    @Override
    public String onListDataUpdate(int pageIndex/*0开始*/, List<Shop> lstOfData) {
        isDialog = true;
        iHotelView.onListDataUpdate(pageIndex, lstOfData);
        return null;
    }


    @Override
    public void startNavi(int searchIntent, float lng, float lat, String name) {
        // Clearing the flag stops page sync. The view is then shrunk, the route request is sent
        // and the list wake-ups are dropped, so the list commands stop firing after navigation
        // starts.
        isDialog = false;
        moveViewToMin();
        // false makes jumpNaviRoute send toEndDialog 1; startNaviDialog passes true and sends 2.
        jumpNaviRoute(lat, lng, name, false);
        removeSearchListWakeUp();
        AILog.d("Perfor", "HOTEL.POI.NAVI.END");
    }

    @Override
    public void startNaviDialog(int searchIntent, float lng, float lat, String name) {
        isDialog = false;
        moveViewToMin();
        jumpNaviRoute(lat, lng, name, true);
        removeSearchListWakeUp();
        AILog.d("Perfor", "HOTEL.POI.NAVI.END");
    }


    @Override
    public void syncSelectPageIndex(int searchIntent, int pageIndexLast, int pageIndexCur) {
        AILog.d(TAG, "syncSelectPageIndex:searchIntent=" + searchIntent + ",lastIndex=" + pageIndexLast + ",curIndex=" + pageIndexCur);
        // The view's page index starts at 0 and the inputer's at 1, so pageIndexCur 0 is sent as
        // page 1 and pageIndexCur 2 as page 3.
        if (isDialog)
            SpeechEngine.getInputer().pageUpdate(pageIndexCur + 1,
                    "2018061100000013", getTaskNameBySearchIntent(searchIntent), "");
    }

    /**
     * searchIntent is ignored, so every intent maps to the same task name.
     */
    private String getTaskNameBySearchIntent(int searchIntent) {
        return "酒店";
    }


    /**
     * Builds a JSON object with address, lat, lon and toEndDialog and sends it asynchronously to
     * the daemon's navi provider as a message. Callers pass lat first, so startNavi hands over
     * (lat, lng). Any exception while building or routing is caught and printed, so no navigation
     * starts and the caller is not told.
     */
    public static void jumpNaviRoute(float lat, float lon, String destName, boolean isToStartDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", destName);
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
            if(!isToStartDialog){
                jsonObject.put("toEndDialog", 1);
            }else{
                jsonObject.put("toEndDialog", 2);
            }
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .asyncRoute(MaApplication.getMaApplication(), RouterRequestUtil.obtain(MaApplication.getMaApplication())
                            .domain("com.quavador.lyra.daemon").provider("navi")
                            .data("type", "message").data("message", "com.dorbevan.navi.local.jump.route")
                            .data("data", jsonObject.toString()).action("navi"));
            AILog.d(TAG, "jumpNaviRoute: info -> " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //唤醒词校验：不含数字和英文字母才有效
    public static boolean isValidWakeUp(String word, String wordPinyin) {
        // Returns false when either string is null or empty. Otherwise the pinyin is only checked
        // for emptiness, and the scan of the word stops at the first digit or ASCII letter. For
        // example, "第2页" is rejected and "第二页" passes.
        boolean ret = false;
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(wordPinyin)) {
            return ret;
        }
        boolean hasDigit = false, hasLetter = false;
        for (int i = 0; i < word.length(); i++) {
            char tmp = word.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits are
            // rejected too.
            if (Character.isDigit(tmp)) {
                hasDigit = true;
                break;
            }
            // Only ASCII letters are tested, so full-width Latin letters do not make the word
            // invalid.
            if ('a' <= tmp && tmp <= 'z' || 'A' <= tmp && tmp <= 'Z') {
                hasLetter = true;
                break;
            }
        }
        boolean isValid = !hasDigit && !hasLetter;
        AILog.v(TAG, "isValidWakeUp word=" + word + ",pinyin=" + wordPinyin +
                ",hasDigit=" + hasDigit + ",hasLetter=" + hasLetter + ",ret isValid=" + isValid);
        return isValid;
    }

    public static void dealNewWakeUp(GeneralWakeUp word, List<GeneralWakeUp> sourceOfLst) {
    }


    @Override
    public void addSearchListWakeUp(List<GeneralWakeUp> lstOfWakeUpWords) {
        // Skips the word set when it matches the registered one in size, order and equals.
        // DuiHotelInputerOutputer passes the same list on every page, so only its first call
        // registers it; after removeSearchListWakeUp empties the mirror, the next call registers
        // it again.
        if (isDataEqual(lstOfSearchWakeUpWords, lstOfWakeUpWords)) {
            AILog.d(TAG, "addSearchListWakeUp data no changed! ignore!");
            return;
        }
        // The old words are unregistered before the mirror is replaced, so the engine never keeps
        // words from an earlier list.
        removeSearchListWakeUp();
        AILog.d(TAG, "addSearchListWakeUp" + lstOfWakeUpWords.toString());
        lstOfSearchWakeUpWords.clear();
        // The elements are copied into the presenter's own list, so the caller can change its list
        // later without changing what removeSearchListWakeUp unregisters.
        lstOfSearchWakeUpWords.addAll(lstOfWakeUpWords);

        SpeechEngine.getWakeUpEngine().addShortcutWakeUp(lstOfSearchWakeUpWords);
    }

    @Override
    public void removeSearchListWakeUp() {
        // Acts only when something is registered. Clearing the mirror afterwards makes the next
        // identical add count as a change.
        if (lstOfSearchWakeUpWords != null && lstOfSearchWakeUpWords.size() > 0) {
            AILog.d(TAG, "removeSearchListWakeUp");
            SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(lstOfSearchWakeUpWords);
            lstOfSearchWakeUpWords.clear();
        }
    }

    /**
     * Returns true only when both lists are non-null, have the same size and are equal element by
     * element. A null element on either side counts as unequal. Two empty lists compare equal, so
     * an empty incoming list is ignored while nothing is registered.
     */
    private boolean isDataEqual(List lstOfData, List lstOfCompare) {
        boolean ret = false;
        if (lstOfData == null || lstOfCompare == null) {
            AILog.v(TAG, "isDataEqual null!");
            return ret;
        }
        if (lstOfData.size() != lstOfCompare.size()) {
            AILog.v(TAG, "isDataEqual size changed!");
            return ret;
        }
        for (int i = 0; i < lstOfData.size(); i++) {
            if (lstOfData.get(i) == null || lstOfCompare.get(i) == null) {
                AILog.v(TAG, "isDataEqual data is null!");
                return ret;
            }
            if (!lstOfData.get(i).equals(lstOfCompare.get(i))) {
                AILog.v(TAG, "isDataEqual data unequal");
                return ret;
            }
        }
        AILog.v(TAG, "isDataEqual data equal!");
        ret = true;
        return ret;
    }


    @Override
    public void onVoiceSleep() {
        // Reached when the adapter receives sys.dialog.end, so the list wake-ups stop working once
        // the voice dialog is over.
        removeSearchListWakeUp();
    }
}
