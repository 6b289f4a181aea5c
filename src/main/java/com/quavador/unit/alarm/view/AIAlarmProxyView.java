/*
 * View unit that forwards alarm lists to a UI client in another process over a binder. The
 * constructor creates an AIAlarmServerImpl and adds it to AccessorBinderPoolService under
 * "ui.alarm"; a remote client reaches it to call registerView, which stores the client callback
 * and watches its binder for death. showQueryAlarmList and showAlarmNotify convert beans to Alarm
 * objects, serialise them to a JSON array string and send that to the current client, or only log
 * when none is registered. Only one client is held at a time.
 */
package com.quavador.unit.alarm.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.alarm.AiAlarmUIClientInterface;
import com.quavador.uiintegrate.uicontract.alarm.adapter.AlarmBeanAdapterHolder;
import com.quavador.uiintegrate.uicontract.alarm.bean.Alarm;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.binder.ubsview.AlarmViewUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AIAlarmProxyView extends AlarmViewUnit {
    private String TAG = AIAlarmProxyView.class.getSimpleName();
    AIAlarmServerImpl      mAIAlarmAidlImpl = null ;
    /**
     * Current remote client: set by registerView, cleared when that client's binder dies; while
     * null, both show methods drop their lists.
     */
    AiAlarmUIClientInterface mRemoteView ;

    public AIAlarmProxyView(LyraContext lyraContext) {
        super(lyraContext);
        mAIAlarmAidlImpl = new AIAlarmServerImpl(this);
        AccessorBinderPoolService.addAccessor(
                "ui.alarm"
                , mAIAlarmAidlImpl);
    }

    @Override
    public void init() {
    }

    /*--------------callback----------*/
    @Override
    public void showQueryAlarmList(List<AIAlarmBean> lstOfBeans) {
        AILog.d(TAG,"showQueryAlarmList");
        // Reading the field once into a local means a death callback clearing mRemoteView between
        // the null check and the call cannot turn it into a null dereference.
        AiAlarmUIClientInterface remoteView = mRemoteView;
        if(remoteView!=null){
            try {
                JSONArray alarmArray = AlarmBeanAdapterHolder.getAlarmAdapter()
                        .toJsonArray(convertAlarmList(lstOfBeans));
                remoteView.showQueryAlarmList(alarmArray.toString());
                AILog.d(TAG,"showQueryAlarmList callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            AILog.d(TAG,"showQueryAlarmList mRemoteView is null!");
        }
    }

    @Override
    public void showAlarmNotify(List<AIAlarmBean> lstOfBeans) {
        AILog.d(TAG,"showAlarmNotify");
        AiAlarmUIClientInterface remoteView = mRemoteView;
        if(remoteView!=null){
            try {
                JSONArray alarmArray = AlarmBeanAdapterHolder.getAlarmAdapter()
                        .toJsonArray(convertAlarmList(lstOfBeans));
                remoteView.showAlarmNotify(alarmArray.toString());
                AILog.d(TAG,"showAlarmNotify callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            AILog.d(TAG, "showAlarmNotify mRemoteView is null!");
        }
    }

    /*--------------------callback end--------------------*/
    public void registerView(String acceptModule, String acceptProcessId,
                             AiAlarmUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s",
                acceptModule,acceptProcessId,cb);
        if(cb != null) {
            // The recipient compares against this copy so it clears mRemoteView only while it
            // still holds this client; a newer client registered later is not wiped when an older
            // one dies.
            final AiAlarmUIClientInterface client = cb;
            mRemoteView = cb;
            try {
                // If the client's binder is already dead, linkToDeath throws RemoteException and
                // the catch below drops the registration.
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        if (mRemoteView == client) {
                            mRemoteView = null ;
                        }
                        AILog.d(TAG,"registerView remoteView has died!");
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                mRemoteView = null ;
            }
        }
    }

    /**
     * mRemoteView is left as is, so a client stays registered until its binder dies or another
     * client registers.
     */
    public void unRegisterView(String acceptModule, String acceptProcessId,
                               AiAlarmUIClientInterface cb) {
        //nothing to do
    }


    /*--------------show local method------------*/
    private Alarm  covertAlarm(AIAlarmBean alarmBean){
        Alarm alarm = null ;
        if(alarmBean!=null){
            alarm = new Alarm();
            alarm.setUtc(alarmBean.utc);
            alarm.setContent(alarmBean.event);
        }
        return alarm ;
    }

    /**
     * Null input gives an empty list and null beans are skipped, so the result can be shorter than
     * the input: [a, null, b] gives two Alarms.
     */
    private List<Alarm> convertAlarmList(List<AIAlarmBean> lstOfAlarms){
        List<Alarm> lstOfRes ;
        if(lstOfAlarms == null){
            lstOfRes = new ArrayList<Alarm>();
        }else{
            lstOfRes = new ArrayList<Alarm>();
            for(int i=0;i<lstOfAlarms.size();i++){
                Alarm tmp = covertAlarm(lstOfAlarms.get(i));
                if(tmp!=null ){
                    lstOfRes.add(tmp);
                }
            }
        }
        return  lstOfRes ;
    }
}
