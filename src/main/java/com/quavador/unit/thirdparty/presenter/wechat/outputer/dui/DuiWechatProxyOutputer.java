/*
 * Bridges the speech engine's observer callbacks to a separate WeChat component over the local
 * router. Once onReady subscribes to the listed commands, APIs and messages, each onCall, onQuery
 * or onMessage callback is logged. It is then passed to dispatch with the type "command", "api" or
 * "message". dispatch sends it asynchronously to the "wechat" provider and action in the package
 * named by PACKAGE_NAME. One shared instance is reached through getInstance.
 */
package com.quavador.unit.thirdparty.presenter.wechat.outputer.dui;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaApplication;
import com.quavador.router.core.LocalRouter;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.thirdparty.presenter.wechat.outputer.WechatProxyOutputer;

public class DuiWechatProxyOutputer extends FullFeaturedObserver implements WechatProxyOutputer {

    private static final String TAG = "DuiWechatProxyOutputer";

    private static final String PROVIDER = "wechat";
    private static final String ACTION = "wechat";
    private static final String PACKAGE_NAME = "com.dorbevan.carrobot.wechat";

    /**
     * Command topics handed to subscribeCmd in onReady; each one arrives in onCall.
     */
    private String[] commands = {
            "com.dorbevan.launcher.exit", "com.dorbevan.wechat.ignore",
            "com.dorbevan.wechat.all.contacts", "com.dorbevan.wechat.play_or_cancel",
            "com.dorbevan.wechat.reply_or_cancel", "com.dorbevan.wechat.navi_or_cancel",
            "com.dorbevan.wechat.send", "com.dorbevan.wechat.page",
            "com.dorbevan.wechat.conitue_or_exit", "com.dorbevan.wechat.enter",
            "com.dorbevan.wechat.chat", "com.dorbevan.wechat.poi_share",
            "com.dorbevan.wechat.publishunreadmessage", "com.dorbevan.wechat.navi",
            "com.dorbevan.wechat.cancel", "com.dorbevan.wechat.contact_switch",
            "com.dorbevan.wechat.list", "com.dorbevan.wechat.asr",
            "com.dorbevan.wechat.contacts", "com.dorbevan.wechat.quickmark",
            "com.dorbevan.wechat.send_wait", "com.dorbevan.wechat.send",
            "com.dorbevan.wechat.readmsg", "com.dorbevan.wechat.play",
            "com.dorbevan.wechat.msgrecv", "com.dorbevan.wechat.exit",
            "com.dorbevan.wechat.switchuser", "com.dorbevan.wechat.wakeupcommand.asr",
            "com.dorbevan.wechat.wakeupcommand.cancel", "com.dorbevan.wechat.wakeupcommand.exit",
            "com.dorbevan.wechat.wakeupcommand.back", "com.dorbevan.wechat.wakeupcommand.switch_account"
    };
    /**
     * API topics handed to subscribeApi; each one arrives in onQuery.
     */
    private String[] apis = {
            "com.dorbevan.wechat.pre_cancel", "com.dorbevan.wechat.choosecontacts",
            "com.dorbevan.wechat.pre_page", "com.dorbevan.wechat.messagesearch",
            "com.dorbevan.wechat.choosenumber", "com.dorbevan.wechat.publishunreadmessage"
    };
    /**
     * Message topics handed to subscribeMsg; each one arrives in onMessage.
     */
    private String[] messages = {
            "message.tts.callback", "sys.dialog.start",
            "sys.dialog.end", "sys.dialog.error",
            "sys.dialog.continue", "sys.upload.result",
            "message.asr.presult", "message.asr.fresult",
            "message.asr.pcm", "message.asr.start",
            "message.asr.err", "message.asr.rms",
            "context.input.text", "context.output.text"
    };


    /**
     * Private so that the SingletonHolder instance is the only one.
     */
    private DuiWechatProxyOutputer(){}
    /**
     * The holder class is loaded, and the instance built, on the first call. JVM class
     * initialization runs that creation once, even under concurrent calls.
     */
    public static DuiWechatProxyOutputer getInstance(){
        return SingletonHolder.sInstance;
    }

    /**
     * Needs no setup and returns itself so that callers can chain calls.
     */
    @Override
    public IOutputer initialize() {
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        return null;
    }

    /**
     * Registers the three topic lists with the observer base class when it reports ready. onCall,
     * onQuery and onMessage handle what those subscriptions deliver.
     */
    @Override
    public void onReady() {
        subscribeApi(apis);
        subscribeCmd(commands);
        subscribeMsg(messages);
    }

    @Override
    public void onMessage(String message, String data) {
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
        dispatch("message", message, data);
    }

    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: command = " + command + ", data = " + data);
        dispatch("command", command, data);
    }

    @Override
    public void onQuery(String api, String data) {
        AILog.d(TAG, "onQuery with: api = " + api + ", data = " + data);
        dispatch("api", api, data);
    }

    /**
     * The request stores the type and also uses it as the key for the topic. For example, type
     * "command" with topic "com.dorbevan.wechat.exit" routes {type: command, command:
     * com.dorbevan.wechat.exit, data: ...}. The receiver must therefore read the topic under the key
     * named by "type".
     */
    private void dispatch(String type, String topic, String data) {
        AILog.d(TAG, "dispatch with: type = " + type + ", topic = " + topic + ", data = " + data);
        // Any Exception thrown while building or sending the request is printed and dropped, so it
        // does not propagate back into the speech callback.
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .asyncRoute(MaApplication.getMaApplication(),
                            RouterRequestUtil.obtain(MaApplication.getMaApplication())
                                    .domain(PACKAGE_NAME)
                                    .provider(PROVIDER)
                                    .action(ACTION)
                                    .data("type", type)
                                    .data(type, topic)
                                    .data("data", data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the instance in a nested class so that it is created only when getInstance first
     * touches it.
     */
    private static class SingletonHolder {
        private static final DuiWechatProxyOutputer sInstance;

        static {
            sInstance = new DuiWechatProxyOutputer();
        }
    }
}
