/*
 * Listens for speech-platform messages on one topic, turns matching stock payloads into StockBean
 * objects and hands them to the registered stock presenter. onReady subscribes to the custom
 * widget topic; onMessage then filters by topic and skill id, picks a result and calls
 * onStockResult. One shared instance is created through a holder class, and the presenter set most
 * recently receives every result.
 */
package com.quavador.unit.aistock.presenter.ioputer.dui;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.uiintegrate.uicontract.stock.bean.StockBean;
import com.quavador.unit.aistock.presenter.ioputer.IStockInputerOutputer;
import com.quavador.unit.aistock.ubsbinder.presenter.IStockPresenter;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DuiStockInputerOutputer extends FullFeaturedObserver implements IStockInputerOutputer {

    public static final String TAG = "DuiStockInputerOutputer";
    /**
     * Target of every result delivered by onMessage, shared by all users of the singleton.
     */
    private IStockPresenter mIStockPresenter;

    private DuiStockInputerOutputer() {}


    /**
     * 获取DuiStockInputerOutputer单例
     *
     * @return DuiStockInputerOutputer
     */
    public static DuiStockInputerOutputer getInstance() {
        // The holder class is initialized on first access, so the instance is built lazily, and
        // JVM class initialization creates it once.
        return DuiStockInputerOutputerHolder.instance;
    }

    @Override
    public IOutputer initialize() {
        return null;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Null clears the presenter. Any other presenter that is not an IStockPresenter is ignored,
        // and the previous one stays. Returns this either way so calls can be chained.
        if (presenter == null || presenter instanceof IStockPresenter) {
            AILog.d(TAG, "setPresenter: ");
            this.mIStockPresenter = (IStockPresenter) presenter;
        }
        return this;
    }

    @Override
    public void onMessage(String type, String data) {
        if (!TextUtils.isEmpty(type)) {
            AILog.d(TAG, "onMessage " + type);
            if (TextUtils.equals(type, "context.widget.custom")) {
                if (!TextUtils.isEmpty(data)) {
                    AILog.d(TAG, "onMessage data " + data);
                    try {
                        JSONObject jsonResult = new JSONObject(data);
                        String skillId = jsonResult.optString("skillId");
                        // Messages from any other skill id end here with no callback.
                        if (TextUtils.equals(skillId, "2018061500000019")) {
                            String extra = jsonResult.optString("extra");

                            AILog.d(TAG, "extra data " + extra);
                            // An empty or "{}" extra counts as no data and is reported as a null
                            // result.
                            if (!TextUtils.isEmpty(extra) && !TextUtils.equals(extra, "{}")) {
                                String market = jsonResult.optJSONObject("extra").optString("exchange");
                                // Results from the NYSE or NASDAQ exchanges are reported as null,
                                // not parsed; for example extra {"exchange":"NASDAQ"} yields
                                // onStockResult(null).
                                if (TextUtils.equals(market, "NYSE") || TextUtils.equals(market, "NASDAQ")) {
                                    mIStockPresenter.onStockResult(null);
                                } else {
                                    // Any other exchange, a missing one included, since optString
                                    // then gives an empty string, is mapped onto StockBean by
                                    // Gson.
                                    StockBean result = new Gson().fromJson(extra, StockBean.class);
                                    mIStockPresenter.onStockResult(result);
                                }
                            } else {
                                mIStockPresenter.onStockResult(null);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a Gson mapping error is only printed, and no result is
                        // sent for that message.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCall(String type, String data) {
    }

    @Override
    public void onQuery(String type, String data) {
        AILog.d(TAG, "onQuery with: api = " + type + ", data = " + data);
    }

    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        // Subscribes to the same topic string that onMessage checks, once the platform reports
        // ready.
        subscribeMsg("context.widget.custom");
    }

    private static final class DuiStockInputerOutputerHolder {
        public static DuiStockInputerOutputer instance = new DuiStockInputerOutputer();
    }


}
