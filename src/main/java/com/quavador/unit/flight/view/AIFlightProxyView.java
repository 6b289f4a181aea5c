/*
 * Forwards flight results and page turns to one remote page over AIDL. The constructor publishes
 * an AIFlightServerImpl under the key "ui.flight" with AccessorBinderPoolService; remote pages
 * then register or unregister a callback through it, and those calls land here on the main thread.
 * showFlightView converts an AIFlightResultBean into a Flight, turns it into a JSON string with
 * FlightAdapter and sends it to the registered callback. curIndex is the page position shared by
 * both directions: pageTurn pushes a voice-driven turn to the page, while setPageTurn takes a
 * user-selected page and reports it to the speech engine.
 */
package com.quavador.unit.flight.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.flight.AiFlightUIClientInterface;
import com.quavador.uiintegrate.uicontract.flight.adapter.FlightAdapter;
import com.quavador.uiintegrate.uicontract.flight.bean.Flight;
import com.quavador.uiintegrate.uicontract.flight.bean.FlightItem;
import com.quavador.unit.flight.binder.bean.AIFlightBean;
import com.quavador.unit.flight.binder.bean.AIFlightResultBean;
import com.quavador.unit.flight.binder.ubspresenter.IFlightPresenter;
import com.quavador.unit.flight.binder.ubsview.FlightViewUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc : 航班相关UI逻辑，把航班结果转发给已注册的远程页面展示
 */
public class AIFlightProxyView extends FlightViewUnit {

    private String TAG = AIFlightProxyView.class.getSimpleName();
    /**
     * The one registered page; a new registration replaces the old one. Methods read it into a
     * local first, because a binder death can set it to null between the check and the call.
     */
    private AiFlightUIClientInterface mRemoteView;
    private IFlightPresenter iFlightPresenter;

    /**
     * Zero-based page index. showFlightView resets it to 0, and both pageTurn and setPageTurn
     * overwrite it.
     */
    private int curIndex = 0;
    /**
     * aidl server
     */
    private AIFlightServerImpl aiFlightServer =new AIFlightServerImpl(this);


    public AIFlightProxyView(LyraContext context) {
        super(context);
        // The stub is published during construction, so pages can register as soon as this unit
        // exists.
        AccessorBinderPoolService.addAccessor("ui.flight", aiFlightServer);
    }

    public IFlightPresenter getiFlightPresenter() {
        return iFlightPresenter;
    }

    public void setiFlightPresenter(IFlightPresenter iFlightPresenter) {
        this.iFlightPresenter = iFlightPresenter;
    }




    /**
     * 注册页面，缓存当前页面，用于响应语音
     *
     * @param moduleName 模块类型
     * @param packageName 包
     * @param cb callback
     */
    public void registerView(String moduleName,String packageName,AiFlightUIClientInterface cb){
        AILog.d(TAG,"registerView: moduleName=%s,packageName=%s,cb=%s",moduleName,packageName,cb);
        // A null cb is ignored, and any page already registered stays registered.
        if(cb!=null){
            mRemoteView=cb;
            // Kept so that the death callback only clears the registration if it is still this
            // one; a newer page is not cleared by an older binder dying.
            final AiFlightUIClientInterface registered = cb;
            try {
                // linkToDeath throws RemoteException when the binder is already dead, which is
                // handled below.
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        if (mRemoteView == registered) {
                            mRemoteView=null;
                        }
                    }
                },0);
            } catch (RemoteException e) {
                e.printStackTrace();
                // The page died before it could be watched, so no reference to it is kept.
                mRemoteView=null;
            }
        }
    }

    /**
     * 取消注册和缓存
     *
     * @param moduleName 模块类型
     * @param packageName 包
     * @param cb callback
     */
    public void unRegisterView(String moduleName,String packageName,AiFlightUIClientInterface cb){
        // A cb that is not the registered page is ignored, so a stale page cannot clear a newer one.
        AiFlightUIClientInterface current=mRemoteView;
        // Comparing asBinder() identifies the same remote page even when cb arrives as a different
        // proxy object. A null cb, or no current page, goes on to clear the registration without
        // any check.
        if(cb!=null&&current!=null&&cb.asBinder()!=current.asBinder()){
            return;
        }
        mRemoteView=null;
    }





    /**
     * 把AIFlightResultBean转换为本地的Flight
     */
    private Flight covertFlight(AIFlightResultBean resultBean) {
        // A null bean gives a null Flight.
        Flight flight = null;
        if (resultBean != null) {
            flight = new Flight();
            flight.setEndCity(resultBean.getEndCity());
            flight.setStartCity(resultBean.getStartCity());
            flight.setQueryTime(resultBean.getQueryTime());
            // A null flight list stays null rather than becoming empty.
            flight.setFlightBeans(covertFlightList(resultBean.getFlightBeans()));
            // Logs the item count, using 0 when the list is null.
            AILog.d(TAG, "flight " + (flight.getFlightBeans() == null ? 0 : flight.getFlightBeans().size()));
        }
        return flight;
    }

    /**
     * 把AIFlightBean列表转换为FlightItem列表
     */
    private ArrayList<FlightItem> covertFlightList(List<AIFlightBean> ailist) {
        // Null input returns null; an empty list returns an empty list.
        ArrayList<FlightItem> flightItemList = null;
        if (ailist != null) {
            flightItemList = new ArrayList<>();
            // Each AIFlightBean becomes one FlightItem, copied field by field, in the same order
            // as the input.
            for (int i = 0; i < ailist.size(); i++) {
                FlightItem flightItem = new FlightItem();
                flightItem.setArr(ailist.get(i).getArr());
                flightItem.setArr_name(ailist.get(i).getArr_name());
                flightItem.setArr_time(ailist.get(i).getArr_time());
                flightItem.setDpt(ailist.get(i).getDpt());
                flightItem.setDpt_name(ailist.get(i).getDpt_name());
                flightItem.setDpt_time(ailist.get(i).getDpt_time());
                flightItem.setFlightCompany(ailist.get(i).getFlightCompany());
                flightItem.setFlightNum(ailist.get(i).getFlightNum());
                flightItemList.add(flightItem);
            }
        }

        return flightItemList;
    }

    /**
     * lifecycle callback, do nothing
     */
    @Override
    public void init() {

    }



    /**
     * 在远程页面中展示航班列表
     */
    @Override
    public void showFlightView(AIFlightResultBean bean) {
        AiFlightUIClientInterface remoteView = mRemoteView;
        // A new list opens on its first page.
        curIndex = 0;
        try {
            if (remoteView != null) {
                // A null bean is sent to the page as a null string instead of being converted.
                if (bean == null) {
                    remoteView.showFlightList(null);
                } else {
                    FlightAdapter adapter = new FlightAdapter();
                    // The converted Flight goes to the page as the text of the JSONObject that
                    // FlightAdapter builds.
                    JSONObject flight = adapter.toJson(covertFlight(bean));
                    remoteView.showFlightList(flight.toString());
                }
                // Logged only when a page was registered; with no page, the result is dropped
                // silently.
                AILog.d(TAG,"showFlightViewList callback[%s] is invoked",remoteView);
            }
        } catch (RemoteException e) {
            // A failed remote call is only printed, and curIndex has already been reset to 0.
            e.printStackTrace();
        }
    }

    /**
     * Returns the last index set from either direction, or 0 after a new list is shown.
     */
    @Override
    public int getCurIndex() {
        return curIndex;
    }

    /**
     * 翻页
     */
    @Override
    public void pageTurn(int num) {
        // The index is updated even when no page is registered to receive the turn.
        curIndex=num;
        AiFlightUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.voicePageTurn(num);
                AILog.d(TAG,"voicePageTurn callback[%s] is invoked",remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPageTurn(int num) {
        // Handles a page the user selected. Unlike pageTurn, it does not call back into the remote
        // page; it only informs the speech engine.
        AILog.d(TAG,"user onPageSelected "+num);
        // The engine gets a one-based page number: a selected index of 2 is reported as 3.
        SpeechEngine.getInputer().pageUpdate(num + 1, "2018061400000053", "航班", "查询航班信息");
        curIndex = num;
    }

}
