/*
 * Connects the train-ticket view unit to one remote UI client over binder IPC. The constructor
 * registers a server stub under "ui.train" in the binder pool, and remote clients attach or detach
 * through that stub. showTrainView turns a query result from binder beans into UI-contract
 * objects, sends it to the client as JSON and resets the page. Page state lives in curIndex:
 * pageTurn sets it and forwards the page to the client, and setPageTurn sets it when the client
 * reports the page the user picked.
 */
package com.quavador.unit.train.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.train.AiTrainUIClientInterface;
import com.quavador.uiintegrate.uicontract.train.adapter.TrainAdapter;
import com.quavador.uiintegrate.uicontract.train.bean.Train;
import com.quavador.uiintegrate.uicontract.train.bean.TrainItem;
import com.quavador.uiintegrate.uicontract.train.bean.TrainSeat;
import com.quavador.unit.train.binder.bean.AITrainBean;
import com.quavador.unit.train.binder.bean.AITrainResultBean;
import com.quavador.unit.train.binder.bean.AITrainSeatBean;
import com.quavador.unit.train.binder.ubspresenter.ITrainPresenter;
import com.quavador.unit.train.binder.ubsview.TrainViewUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public  class AITrainProxyView extends TrainViewUnit  {
    private String TAG = AITrainProxyView.class.getSimpleName();
    private ITrainPresenter iTrainPresenter;

    private AITrainServerImpl aiTrainServer;

    /**
     * Holds at most one client: a new registration replaces it, and death or unregistration clears
     * it. Each method reads it into a local first, so a clear between the null check and the call
     * has no effect.
     */
    AiTrainUIClientInterface mRemoteView;//如果有多种的可能 考虑用一个队列维护

    /**
     * Zero-based page index: showTrainView resets it to 0, and pageTurn and setPageTurn overwrite
     * it.
     */
    private int curIndex=0;
    public AITrainProxyView(LyraContext context) {
        super(context);
        // The stub keeps a reference back to this view and forwards remote calls to it on the main
        // thread.
        aiTrainServer = new AITrainServerImpl(AITrainProxyView.this);
        AccessorBinderPoolService.addAccessor("ui.train",aiTrainServer);
    }

    public ITrainPresenter getiTrainPresenter() {
        return iTrainPresenter;
    }

    public void setiTrainPresenter(ITrainPresenter iTrainPresenter) {
        this.iTrainPresenter = iTrainPresenter;
    }

    /**
     * 只允许同时存在一个remote
     */
    public void registerView(String moduleName, String packageName, AiTrainUIClientInterface cb) {
        AILog.d(TAG,"registerView: moduleName=%s,packageName=%s,cb=%s",moduleName,packageName,cb);
        if (cb ==null)return;
        // A new client replaces any earlier one.
        mRemoteView = cb;
        try {
            mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Clears only if the dying client is still the current one, so a replaced
                    // client's death can't drop a newer registration.
                    if (mRemoteView == cb) mRemoteView = null;
                }
            },0);
        } catch (RemoteException e) {
            e.printStackTrace();
            // linkToDeath fails when the client's binder is already dead, so the registration is
            // dropped.
            mRemoteView = null;
        }
    }

    public void unRegisterView(String moduleName,String packageName, AiTrainUIClientInterface cb) {
        AiTrainUIClientInterface current = mRemoteView;
        // Binders are compared rather than interface wrappers. A null cb, or no current client,
        // clears unconditionally; a different client's unregister is ignored.
        if (cb != null && current != null && cb.asBinder() != current.asBinder()) {
            return;
        }
        mRemoteView = null;
    }

    /**
     * 转换为UI契约中的Train对象
     */
    private Train covertTrain(AITrainResultBean resultBean){
        Train train = null;
        if (resultBean != null){
            train=new Train();
            train.setEndCity(resultBean.getEndCity());
            train.setStartCity(resultBean.getStartCity());
            train.setQueryTime(resultBean.getQueryTime());
            train.setBeans(covertTrainList(resultBean.getBeans()));
        }
        return train;
    }

    /**
     * A null or empty list gives null, not an empty list; for example, zero beans leaves the
     * Train's item list null.
     */
    private ArrayList<TrainItem> covertTrainList(List<AITrainBean> beans){
        ArrayList<TrainItem> mList = null;
        if (beans!= null && beans.size()>0){
            mList = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                TrainItem item = new TrainItem();
                item.setCurrentEndStationName(beans.get(i).getCurrentEndStationName());
                item.setCurrentStartStationName(beans.get(i).getCurrentStartStationName());
                item.setEndTime(beans.get(i).getEndTime());
                item.setRunTime(beans.get(i).getRunTime());
                item.setStartTime(beans.get(i).getStartTime());
                item.setTrainNumber(beans.get(i).getTrainNumber());
                item.setTrainTypeName(beans.get(i).getTrainTypeName());
                item.setTrainSeatBeans(covertTrainSeatList(beans.get(i).getTrainSeatBeans()));
                mList.add(item);
            }
        }
        return mList;
    }
    /**
     * Follows the same rule: no seat beans gives a null seat list on the TrainItem.
     */
    private ArrayList<TrainSeat> covertTrainSeatList(List<AITrainSeatBean> beans){
        ArrayList<TrainSeat> mList = null;
        if (beans!= null && beans.size()>0){
            mList = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                TrainSeat item =new TrainSeat();
                item.setRemainderTrainTickets(beans.get(i).getRemainderTrainTickets());
                item.setSeatName(beans.get(i).getSeatName());
                item.setSeatPrice(beans.get(i).getSeatPrice());
                mList.add(item);
            }
        }
        return mList;
    }

    @Override
    public void init() {
    }

    @Override
    public void showTrainView(AITrainResultBean resultBean) {
        AiTrainUIClientInterface callback = mRemoteView;
        // A new list opens on its first page.
        curIndex = 0;
        try {
            if (callback != null) {   //判断回调来显示
                if (resultBean == null) {
                    // The client receives a null string and must treat it as "no result".
                    callback.showTrainList(null);
                } else {
                    JSONObject json = new TrainAdapter().toJson(covertTrain(resultBean));
                    callback.showTrainList(json.toString());
                }
                AILog.d(TAG, "showTrainViewList callback[%s] is invoked", mRemoteView);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public void pageTurn(int curIndex) {
        // The index is stored before the remote call, so getCurIndex reflects it even with no
        // client or a RemoteException.
        this.curIndex = curIndex;
        AiTrainUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.voicePageTurn(curIndex);
                AILog.d(TAG, "train pageTurn callback[%s] is invoked",remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPageTurn(int num) {
        AILog.d(TAG ,"user onPageSelected "  + num);
        // The zero-based index is reported one-based to speech input: selecting index 2 reports
        // page 3, while curIndex stays 2.
        SpeechEngine.getInputer().pageUpdate(num + 1,"2018061500000032" ,"火车票查询","车次查询");
        curIndex = num;
    }
}
