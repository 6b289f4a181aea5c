/*
 * Turns voice dialog commands and messages into train-list and page actions on the presenter.
 * onReady subscribes to two commands and three message topics. onCall either parses a result JSON
 * into beans for showTrainList, or turns a page command into a zero-based index for showTrainPage.
 * A result with content registers five shortcut wake-up phrases, and a dialog start or end message
 * removes them. One shared instance holds the presenter and the wake-up list, so setPresenter must
 * run before commands arrive; without it, onCall fails inside its catch.
 */
package com.quavador.unit.train.presenter.ioputer;

import android.text.TextUtils;

import com.quavador.aiwakethresh.DynamicThresh;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.train.binder.bean.AITrainBean;
import com.quavador.unit.train.binder.bean.AITrainResultBean;
import com.quavador.unit.train.binder.bean.AITrainSeatBean;
import com.quavador.unit.train.presenter.TrainPresenter;
import com.quavador.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainOutputer extends FullFeaturedObserver implements IOutputer {
    private final static String TAG = TrainOutputer.class.getSimpleName();
    /**
     * Shortcut wake-ups currently registered. Null or empty means none are registered, and the
     * list is set back to null after removal so the next result registers them again.
     */
    private List<GeneralWakeUp> commandWakeUps;
    private TrainPresenter trainPresenter;
    /**
     * The holder class delays creating the instance until the first getInstance call, and JVM
     * class initialization ensures exactly one instance is made.
     */
    private static class SingletonHolder {
        private static final TrainOutputer sInstance = new TrainOutputer();
    }

    public static TrainOutputer getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void onMessage(String topic, String msg) {
        if (!TextUtils.isEmpty(topic)) {
            AILog.d(TAG, "onMessage " + topic);
            // Dialog start and dialog end both clear the page and item shortcuts; other topics,
            // such as context.widget.list, are only logged.
            if (TextUtils.equals(topic, "sys.dialog.start")||TextUtils.equals(topic, "sys.dialog.end")) {
                removeCommandWakeUps();
            }
        }
    }

    @Override
    public void onCall(String cmd, String data) {
        if (!TextUtils.isEmpty(cmd)) {
            AILog.d(TAG, "onCall cmd" + cmd);
            AILog.d(TAG, "onCall data" + data);
            if (TextUtils.equals(cmd, "train.page")) {
                try {
                    JSONObject actionCommandObj = new JSONObject(data);
                    String page = actionCommandObj.optString("page");

                    // "+"/"-" step from the given page, "/" gives an item index at three items per page
                    int currentPage = 0;
                    // "+2" and "-2" step from the page shown. Every sign character is stripped
                    // before parsing.
                    if (page.contains("+")){
                        String num = page.replace("+","");
                        // Example: "+1" on the first page gives getCurPage 1, so currentPage is 2
                        // and showTrainPage receives index 1.
                        currentPage = trainPresenter.getCurPage()+Integer.parseInt(num);
                    }else if (page.contains("-")){
                        String num = page.replace("-","");
                        currentPage = trainPresenter.getCurPage()-Integer.parseInt(num);
                    }else if(page.contains("/")){
                        String num = page.replace("/","");
                        // Example: item 7 at three items per page is 7/3 = 2.33, and ceil gives
                        // page 3, shown as index 2; item 6 stays on page 2.
                        currentPage = (int) Math.ceil(Float.parseFloat(num)/3);
                    }else{
                        // A plain number is taken as a one-based page; an empty or non-numeric
                        // string throws, and the catch below skips both the page turn and the page
                        // update.
                        currentPage = Integer.parseInt(page);
                    }
                    AILog.d(TAG, "page " + currentPage);
                    // Pages are one-based here and zero-based in the view, hence the minus one;
                    // pageUpdate receives the one-based number.
                    trainPresenter.showTrainPage(currentPage-1);
                    SpeechEngine.getInputer().pageUpdate(currentPage,"2018061500000032","火车票查询","车次查询");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(cmd, "native.train.result")){
                // Empty data is ignored entirely, leaving the view as it was.
                if (!TextUtils.isEmpty(data)){
                    try {
                        AILog.d(TAG, "onMessage  data" + data);
                        JSONObject actionCommandObj = new JSONObject(data);
                        String content = actionCommandObj.optString("content");

                        AILog.d(TAG, "content data " + content);
                        // Empty content or an empty object shows the view's empty case. Anything
                        // else registers the shortcuts first, even if parsing then yields null.
                        if (!TextUtils.isEmpty(content) && !TextUtils.equals(content,"{}")){
                            addCommandWakeUps();
                            AITrainResultBean listBean = parseListParts(content);
                            trainPresenter.showTrainList(listBean);
                        }else{
                            trainPresenter.showTrainList(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onQuery(String query, String extra) {

    }

    @Override
    public void onReady() {
        // The two commands match the two branches of onCall; of the three topics, onMessage acts
        // only on the dialog start and end ones.
        subscribeMsg("sys.dialog.start","sys.dialog.end","context.widget.list");
        subscribeCmd("train.page","native.train.result");
    }

    @Override
    public IOutputer initialize() {
        // Nothing is set up here beyond returning this instance for call chaining.
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Null passes this check and clears the presenter; any other type that is not a
        // TrainPresenter is rejected.
        if (!(presenter instanceof TrainPresenter) && presenter != null) {
            throw new InvalidParameterException(
                    "TrainOutputer expects RadioPresenter instance");
        }
        trainPresenter = (TrainPresenter) presenter;
        return this;
    }

    /**
     * Returns null for an empty array or malformed JSON. Each element is read as holding an
     * "extra" object, which may hold a "trainSeats" object.
     */
    private AITrainResultBean parseListParts(final String result) {

        try {
            // The input is a JSON array of train items, and each item yields one AITrainBean, in
            // array order.
            JSONArray listParts = new JSONArray(result);
            if (listParts.length() > 0) {
                List<AITrainBean> listBeans = new ArrayList<>();
                AITrainResultBean listResultBean = new AITrainResultBean();
                for (int i = 0; i < listParts.length(); i++) {
                    JSONObject item = listParts.optJSONObject(i);
                    JSONObject extra = item.optJSONObject("extra");

                    AITrainBean listBean = new AITrainBean();
                    listBean.setStartTime(extra.optString("startTime"));
                    listBean.setEndTime(extra.optString("endTime"));
                    listBean.setCurrentStartStationName(extra.optString("currentStartStationName"));
                    listBean.setCurrentEndStationName(extra.optString("currentEndStationName"));
                    listBean.setTrainNumber(extra.optString("trainNumber"));
                    listBean.setTrainTypeName(extra.optString("trainTypeName"));
                    listBean.setRunTime(extra.optString("runTime"));

                    JSONObject trainSeatsObject = extra.optJSONObject("trainSeats");
                    // Seats sit at extra.trainSeats.trainSeat. When either level is absent or the
                    // array is empty, setTrainSeatBeans is not called for that train.
                    JSONArray trainSeat = trainSeatsObject == null ? null : trainSeatsObject.optJSONArray("trainSeat");

                    if (trainSeat != null && trainSeat.length()>0){
                        ArrayList<AITrainSeatBean> listTrains = new ArrayList<>();
                        for (int j = 0; j < trainSeat.length(); j++) {
                            JSONObject trainSeatObject = trainSeat.optJSONObject(j);
                            AITrainSeatBean trainSeatBean = new AITrainSeatBean();
                            trainSeatBean.setSeatName(trainSeatObject.optString("seatName"));
                            trainSeatBean.setRemainderTrainTickets(trainSeatObject.optString("remainderTrainTickets"));
                            trainSeatBean.setSeatPrice(trainSeatObject.optString("seatPrice"));
                            listTrains.add(trainSeatBean);
                        }
                        listBean.setTrainSeatBeans(listTrains);
                    }
                    listBeans.add(listBean);
                    // Start city, end city and date come only from the first item's extra; later
                    // items' values for them are not read.
                    if (i == 0){
                        listResultBean.setStartCity(extra.optString("from"));
                        listResultBean.setEndCity(extra.optString("to"));
                        listResultBean.setQueryTime(extra.optString("date"));
                    }
                }
                listResultBean.setBeans(listBeans);
                return listResultBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addCommandWakeUps(){

        // Builds and registers the list only when nothing is registered, so repeated results
        // within one dialog do not add the phrases twice.
        if (commandWakeUps == null || commandWakeUps.isEmpty()){
            commandWakeUps = new ArrayList<>();
            // Each key is a spoken command phrase and each value is its pinyin, which also serves
            // as the key for that phrase's confidence threshold.
            Map<String, String> map = new HashMap<>();
            map.put("上一页","shang yi ye");
            map.put("下一页","xia yi ye");
            map.put("第一个","di yi ge");
            map.put("第二个","di er ge");
            map.put("第三个","di san ge");

            for (String key:map.keySet()){
                String wakeUpWord = map.get(key);
                GeneralWakeUp wakeUp = new GeneralWakeUp(key, wakeUpWord,
                        DynamicThresh.getInstance(Utils.getContext()).getConfidence(wakeUpWord)+"");
                commandWakeUps.add(wakeUp);
            }
            SpeechEngine.getWakeUpEngine().addShortcutWakeUp(commandWakeUps);
        }

    }

    private void removeCommandWakeUps(){
        // Unregisters the same list that was registered, then drops it so addCommandWakeUps will
        // rebuild it.
        if (commandWakeUps != null && !commandWakeUps.isEmpty()){
            SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(commandWakeUps);
            commandWakeUps = null;
        }
    }
}
