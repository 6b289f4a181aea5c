/*
 * Voice-dialog observer for the flight skill, held as one process-wide instance. Once a presenter
 * is attached through setPresenter, onCall turns "flight.page" commands into a zero-based page
 * index for the presenter and reports the one-based page to the speech inputer. It also turns
 * "native.flight.result" content into an AIFlightResultBean through parseListParts, or into null
 * when there is no content. Result content registers shortcut wake-up phrases and a dialog start
 * or end message unregisters them, so commandWakeUps is the state that onCall and onMessage share.
 */
package com.quavador.unit.flight.presenter.ioputer;

import android.text.TextUtils;

import com.quavador.aiwakethresh.DynamicThresh;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.flight.binder.bean.AIFlightBean;
import com.quavador.unit.flight.binder.bean.AIFlightResultBean;
import com.quavador.unit.flight.presenter.FlightPresenter;
import com.quavador.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收FlightPresenter，进而获取View，Model，Outputer
 */
public class FlightOutputer extends FullFeaturedObserver implements IOutputer {


    private static final String TAG = FlightOutputer.class.getSimpleName();
    /**
     * Phrases currently registered with the wake-up engine; null or empty means none are
     * registered, which is what addCommandWakeUps checks before adding.
     */
    private List<GeneralWakeUp> commandWakeUps;
    /**
     * Set by setPresenter; every onCall branch calls it, so it must be set before commands arrive.
     */
    private FlightPresenter flightPresenter;


    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * built lazily and only once.
     */
    private static class SingletonHolder {
        private static final FlightOutputer sInstance = new FlightOutputer();
    }

    public static FlightOutputer getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void onMessage(String message, String jsonData) {
        if (!TextUtils.isEmpty(message)) {
            AILog.d(TAG, "onMessage " + message);

            // 对话开始或结束时移除快捷唤醒词
            if (TextUtils.equals(message, "sys.dialog.start") || TextUtils.equals(message, "sys.dialog.end")) {
                removeCommandWakeUps();
            }
        }
    }

    @Override
    public void onCall(String command, String jsonData) {
        if (!TextUtils.isEmpty(command)) {
            AILog.d(TAG, "onCall " + command);

            if (TextUtils.equals(command, "flight.page")) {
                JSONObject pageJson = null;
                //上一页下一页
                try {
                    // Any parse failure here, whether malformed JSON or a non-numeric page string,
                    // lands in the catch below with no page change and no pageUpdate.
                    pageJson = new JSONObject(jsonData);
                    String change = pageJson.optString("page");
                    int page;
                    // Order matters because '+' is tested before '-'. "+2" and "-2" step from the
                    // page shown, "/7" gives ceil(7/3) = 3, and "4" gives 4.
                    if (change.contains("+")) {
                        page = flightPresenter.getCurPage() + Integer.parseInt(change.replace("+", ""));
                    } else if (change.contains("-")) {
                        page = flightPresenter.getCurPage() - Integer.parseInt(change.replace("-", ""));
                    } else if (change.contains("/")) {
                        float itemIndex = Float.parseFloat(change.replace("/", ""));
                        // Items are grouped three per page here, so items 1 to 3 map to page 1 and
                        // item 4 to page 2.
                        page = (int) Math.ceil(itemIndex / 3);
                    } else {
                        page = Integer.parseInt(change);
                    }
                    AILog.d(TAG, "page " + page);

                    // page is one-based while the presenter takes a zero-based index, so "4"
                    // becomes index 3.
                    flightPresenter.showFlightPage(page - 1);
                    // Reports the one-based page with the same skill id that result content must
                    // carry.
                    SpeechEngine.getInputer().pageUpdate(page, "2018061400000053", "航班", "查询航班信息");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals(command, "native.flight.result")) {
                // 获取数据
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject pageJson = null;
                    try {
                        pageJson = new JSONObject(jsonData);
                        String skillId = pageJson.optString("skillId");
                        // Results from any other skill id are ignored and never reach the
                        // presenter.
                        if (TextUtils.equals(skillId, "2018061400000053")) {
                            // 获取结果页数据
                            String content = pageJson.optString("content");
                            // An empty string or the literal "{}" counts as no data and sends
                            // null; any other content is parsed after the wake-up phrases are
                            // added.
                            AILog.d(TAG, "content data " + content);
                            // 有数据
                            if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "{}")) {
                                // 来了新数据，增加唤醒词
                                addCommandWakeUps();
                                // 行为操作
                                flightPresenter.showFlightList(parseListParts(content));
                            } else {
                                // 没有数据时
                                flightPresenter.showFlightList(null);
                            }
                        }
                    } catch (Exception e) {
                        // A JSON error in jsonData ends here with no view update; parseListParts
                        // catches its own JSON errors and returns null.
                        e.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(command, "native.flight.noresult")) {
                // 没有数据
                flightPresenter.showFlightList(null);
            }

        }
    }

    @Override
    public void onQuery(String api, String data) {

    }

    @Override
    public void onReady() {
        subscribeMsg("sys.dialog.start", "sys.dialog.end", "context.widget.list");
        subscribeCmd("flight.page", "native.flight.result", "native.flight.noresult");
    }

    @Override
    public IOutputer initialize() {
        // Needs no setup and returns itself, so FlightPresenter.init can chain it after
        // setPresenter.
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // null passes this check and clears the presenter; any other type that is not a
        // FlightPresenter is rejected with an exception.
        if (!(presenter instanceof FlightPresenter) && presenter != null) {
            throw new InvalidParameterException("FlightOutputer expects RadioPresenter instance");
        }
        flightPresenter = (FlightPresenter) presenter;
        return this;
    }

    /**
     * Parses content as a JSON array whose items each hold an "extra" object; each item becomes
     * one AIFlightBean, while the cities and the date come from the first item only. An empty
     * array or content that is not a JSON array returns null, which showFlightList passes to the
     * view as null.
     */
    private AIFlightResultBean parseListParts(String content) {
        try {
            JSONArray product = new JSONArray(content);
            if (product.length() > 0) {
                AIFlightResultBean flightResultBean = new AIFlightResultBean();
                List<AIFlightBean> aiFlightBeans = new ArrayList<>();
                for (int i = 0; i < product.length(); i++) {

                    JSONObject jsonObject = product.optJSONObject(i);
                    JSONObject extra = jsonObject.optJSONObject("extra");
                    AIFlightBean flightBean = new AIFlightBean();
                    flightBean.setDpt(extra.optString("dpt"));
                    flightBean.setArr(extra.optString("arr"));
                    flightBean.setDpt_name(extra.optString("dpt_name"));
                    flightBean.setArr_name(extra.optString("arr_name"));
                    flightBean.setDpt_time(extra.optString("dpt_time"));
                    flightBean.setArr_time(extra.optString("arr_time"));
                    flightBean.setFlightCompany(extra.optString("flight_name"));
                    flightBean.setFlightNum(extra.optString("flight_no"));
                    aiFlightBeans.add(flightBean);
                    if (i == 0) {
                        flightResultBean.setStartCity(extra.optString("from"));
                        flightResultBean.setEndCity(extra.optString("to"));
                        flightResultBean.setQueryTime(extra.optString("date"));
                    }
                }
                if (aiFlightBeans.size() > 0) {
                    flightResultBean.setFlightBeans(aiFlightBeans);
                    return flightResultBean;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void addCommandWakeUps() {
        // Builds and registers the phrases only when none are held, so repeated result content
        // within one dialog does not register them twice.
        if (null == commandWakeUps || commandWakeUps.isEmpty()) {
            commandWakeUps = new ArrayList<>();
            Map<String, String> commandWakeUpMap = new HashMap<>();
            commandWakeUpMap.put("上一页", "shang yi ye");
            commandWakeUpMap.put("下一页", "xia yi ye");
            commandWakeUpMap.put("第一个", "di yi ge");
            commandWakeUpMap.put("第二个", "di er ge");
            commandWakeUpMap.put("第三个", "di san ge");

            // HashMap iteration order is unspecified, so the list does not follow the order of the
            // put calls.
            for (String text : commandWakeUpMap.keySet()) {
                String pinyin = commandWakeUpMap.get(text);
                // Each phrase carries the confidence threshold looked up for its pinyin, turned
                // into a string.
                commandWakeUps.add(new GeneralWakeUp(text, pinyin, DynamicThresh.getInstance(Utils.getContext()).getConfidence(pinyin) + ""));
            }
            SpeechEngine.getWakeUpEngine().addShortcutWakeUp(commandWakeUps);
        }
    }

    private void removeCommandWakeUps() {
        // Unregisters the same list object that was added, then nulls the field so the next result
        // builds a new list.
        if (null != commandWakeUps && !commandWakeUps.isEmpty()) {
            SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(commandWakeUps);
            commandWakeUps = null;
        }
    }


}
