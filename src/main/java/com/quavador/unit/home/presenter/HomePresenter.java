/*
 * Central presenter of the home unit. It turns speech-pipeline calls (wake, sleep, listening,
 * recognition and text) into calls on the attached view and into state notifications for a
 * registered access callback. The constructor wires three helpers: multi-display rules loaded from
 * assets, an inputer/outputer made by HomeOutputerFactory and given this presenter, and the
 * dismiss-delay presenter, whose interrupt flag is passed on to that inputer/outputer. View calls
 * go through getView, which supplies a HandlerNullFakeView when none is set. Each state
 * notification is forwarded only while the callback reports the speech.state registration.
 */
package com.quavador.unit.home.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.SpeechEvent;
import com.quavador.library.protocol.navi.NaviRouteProtocol;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.ailog.marker.DebugTrace;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.home.adapter.HomeAdapter;
import com.quavador.uiintegrate.uicontract.home.bean.ContentBean;
import com.quavador.unit.home.binder.accessor.IStateAccessCallback;
import com.quavador.unit.home.binder.presenter.AbsHomePresenterUnit;
import com.quavador.unit.home.binder.view.IHomeView;
import com.quavador.unit.home.presenter.internal.HandlerNullFakeView;
import com.quavador.unit.home.presenter.outputer.HomeOutputerFactory;
import com.quavador.unit.home.presenter.outputer.IHomeInputerOutputer;
import com.quavador.util.ChineseRegexUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends AbsHomePresenterUnit {

    private static final String TAG = "HomePresenter";
    private IHomeInputerOutputer homeInputerOutputer;
    private IHomeView mHomeView;
    /**
     * Records which phase started last, so stopListeningOrRecognition knows which one to end;
     * starts false.
     */
    private boolean isListening = false;
    /**
     * A wake with any of these reasons neither shows home nor reports an interaction start.
     */
    private List<String> reasonNoDisplay = Arrays.asList(
            "notification.pickup"
            , "phone.incomingcall"
            , "phone.outgoingcall"
            , "xnotification.voice.dialog"
            , "wechat.message"
            , "wakeup.command"
    );

    /**
     * Trigger tags that suppress home display. A match on the whole tag also suppresses the
     * interaction start, while a match on one |-separated part suppresses only the display.
     */
    private List<String> triggerNoDisplay = Arrays.asList(
            "\u5929\u7434\u5fae\u4fe1"
            , "\u5929\u7434\u7535\u8bdd"
            , NaviRouteProtocol.TriggerOperation.NAME_INTENT_ROUTE_INTENT
            , NaviRouteProtocol.TriggerOperation.NAME_INTENT_EXTRA_NOTIFY
    );


    /**
     * Null until setAccessCallback is called; until then hasCallback is false and every state
     * notification is dropped.
     */
    private IStateAccessCallback accessCallback;
    private HomeAdapter adapter;
    private HomeMultiDisplaySkillPresenter multiDisplaySkillPresenter;
    //窗口关闭延时处理
    private HomeDismissDelayPresenter homeDismissDelayPresenter;

    public HomePresenter(LyraContext context) {
        super(context);
        adapter = new HomeAdapter();
        multiDisplaySkillPresenter = new HomeMultiDisplaySkillPresenter();
        // Loaded here, before any output arrives, because outputContext consults these rules.
        multiDisplaySkillPresenter.init(context.getContext());

        homeInputerOutputer = HomeOutputerFactory.createOutputer();
        // The presenter is set before initialize runs, in one chain.
        homeInputerOutputer.setPresenter(this)
                .initialize();

        // Created after homeInputerOutputer is assigned, so the interrupt flag forwarded below has
        // a target. Constructing it also registers its dispatcher listeners at once.
        homeDismissDelayPresenter = new HomeDismissDelayPresenter(new HomeDismissDelayPresenter.IHomeDismissDelayListener() {
            @Override
            public void enableWakeUpInterrupt(boolean enable) {
                if (homeInputerOutputer != null) {
                    homeInputerOutputer.setWakeUpInterruptEnable(enable);
                }
            }
        });
    }

    @Override
    public void setAccessCallback(IStateAccessCallback callback) {
        accessCallback = callback;
    }

    @Override
    public void wakeup(String reason, String triggerTag) {
        AILog.d(TAG, "wakeup with: reason = " + reason + ", triggerTag = " + triggerTag);
        getView().onVoiceWake();
        // A new dialog disables interruption and cancels any pending delayed sleep before display
        // is decided.
        homeDismissDelayPresenter.setWakeUpInterruptEnable(false);
        homeDismissDelayPresenter.reset();
        AIStatistics.getInstance().onEvent(new SpeechEvent(SpeechEvent.Action.DIALOG_START, reason));
        boolean isTriggerNoDisplay = false;
        // Split on |, so "a|b" gives "a" and "b"; any non-empty part found in triggerNoDisplay
        // sets the flag.
        String[] triggerSubTags = triggerTag.split("\\|");
        for (String triggerSubTag : triggerSubTags) {
            AILog.d(TAG, "triggerSubTag: %s", triggerSubTag);
            if (!TextUtils.isEmpty(triggerSubTag) && triggerNoDisplay.contains(triggerSubTag)) {
                AILog.i(TAG, "compare tag: %s", triggerSubTag);
                isTriggerNoDisplay = true;
                break;
            }
        }

        // For the voice.command.wakeup reason nothing happens beyond the steps above: no display
        // and no interaction start.
        if (!"voice.command.wakeup".equals(reason)) {
            // Example: the reason is unlisted and triggerTag is "x|T", with T in triggerNoDisplay.
            // The whole tag is not listed but one part is, so only onInteractionStart runs. With
            // triggerTag exactly T, neither runs.
            if (!reasonNoDisplay.contains(reason) && !triggerNoDisplay.contains(triggerTag)) {
                if (isTriggerNoDisplay) {
                    AILog.i(TAG, "wakeup trigger %s, skip display home", triggerTag);
                    onInteractionStart(reason);
                } else {
                    displayHome(reason);
                    onInteractionStart(reason);
                }
            } else {
                AILog.i(TAG, "wakeup reason %s, skip display home", reason);
            }
        }
    }

    @Override
    public void displayHome(String reason) {
        getView().displayHome(reason);

    }

    @Override
    @DebugTrace
    public void sleep() {
        AILog.d(TAG, "sleep");
        getView().hideHome();
        getView().onVoiceSleep();

        // Every sleep reports an interaction end with an empty reason; the callback filter still
        // applies.
        onInteractionEnd("");
        // Cancels a pending delayed sleep so it cannot fire after this one.
        homeDismissDelayPresenter.reset();
        AIStatistics.getInstance().onEvent(new SpeechEvent(SpeechEvent.Action.DIALOG_END, null));
    }

    @Override
    public void startListening() {
        isListening = true;
        getView().startListening();
        onListeningStart();
    }

    @Override
    public void stopListeningOrRecognition() {
        // Before any start call, isListening is false, so this branch ends recognition.
        if (isListening) {
            getView().stopListening();
            onListeningEnd();
        } else {
            getView().stopRecognition();
            onRecognitionEnd();
        }
    }

    @Override
    public void startRecognition() {
        isListening = false;
        getView().startRecognition();
        onRecognitionStart();
    }

    @Override
    public void inputContext(String text) {
        AILog.d(TAG, "inputContext with: text = " + text);
        // Recorded before the empty check, so empty results are counted as well.
        AIStatistics.getInstance().onEvent(new SpeechEvent(SpeechEvent.Action.RECOGNIZED, text));
        if (TextUtils.isEmpty(text)) {
            AILog.i(TAG, "empty input text, throw it");
            return;
        }
        // The converted text, not the raw input, goes to both the view and the callback.
        String parserText = ChineseRegexUtil.parserAiosChineseNumToInt(text);
        try {
            getView().showInputContextJson(adapter.serialize(new ContentBean(ContentBean.Type.INPUT, parserText, true)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when serialization failed above; only the view update is skipped in that case.
        onContextInput(parserText);
    }

    @Override
    public void inputContextRealTime(String text) {
        AILog.d(TAG, "inputContextRealTime with: text = " + text);
        // Unlike inputContext, no statistics event is sent for real-time text.
        if (TextUtils.isEmpty(text)) {
            AILog.i(TAG, "empty input text, throw it");
            return;
        }

        String parserText = ChineseRegexUtil.parserAiosChineseNumToInt(text);
        try {
            getView().showInputContextRealTimeJson(adapter.serialize(new ContentBean(ContentBean.Type.INPUT, parserText, true)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onContextRealTimeInput(parserText);
    }

    @Override
    public void outputContext(String text) {
        if (TextUtils.isEmpty(text)) {
            AILog.i(TAG, "empty output text, throw it");
            return;
        }
        try {
            // text must be a JSON object. Missing skillId, intentName or text read as empty
            // strings, and invalid JSON skips both the view and onContextOutput.
            JSONObject dataJson = new JSONObject(text);
            String skillId = dataJson.optString("skillId");
            String intentName = dataJson.optString("intentName");
            String content = dataJson.optString("text");
            // isSkill is false when isMultiShow matches; for example, a listed skill and intent
            // pair passes false to the ContentBean, while inputs always pass true.
            boolean isSkill = !multiDisplaySkillPresenter.isMultiShow(skillId, intentName, content);
            getView().showOutputContextJson(adapter.serialize(new ContentBean(ContentBean.Type.OUTPUT, content, isSkill)).toString());
            onContextOutput(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * View-triggered wake and sleep go straight to SpeechInputer, not through wakeup or sleep in
     * this class.
     */
    @Override
    public void wakeupSpeech() {
        SpeechInputer.getInstance().wakeup();
    }

    @Override
    @DebugTrace
    public void sleepSpeech() {
        SpeechInputer.getInstance().sleep("HomePresenter#sleepSpeech()");
    }

    /**
     * Both view requests below have no effect in this presenter.
     */
    @Override
    public void togglePause() {
    }

    @Override
    public void appendInteractItem(String type, String text) {
    }

    @NonNull
    private IHomeView getView() {
        if (mHomeView == null) {
            mHomeView = new HandlerNullFakeView();
        }
        return mHomeView;
    }

    @Override
    public void setView(IHomeView homeView) {
        mHomeView = homeView;
    }

    @Override
    public boolean hasCallback(String callback) {
        // False with no access callback set; otherwise the callback decides for each name.
        return accessCallback != null && accessCallback.hasCallback(callback);
    }

    private boolean hasStateCallback() {
        // Every on* notification below is gated on this one name.
        return hasCallback("speech.state");
    }

    @Override
    public void onListeningStart() {
        if (hasStateCallback()) {
            accessCallback.onListeningStart();
        }
    }

    @Override
    public void onListeningEnd() {
        if (hasStateCallback()) {
            accessCallback.onListeningEnd();
        }
    }

    @Override
    public void onRecognitionStart() {
        if (hasStateCallback()) {
            accessCallback.onRecognitionStart();
        }
    }

    @Override
    public void onRecognitionEnd() {
        if (hasStateCallback()) {
            accessCallback.onRecognitionEnd();
        }
    }

    @Override
    public void onInteractionStart(String reason) {
        if (hasStateCallback()) {
            accessCallback.onInteractionStart(reason);
        }
    }

    @Override
    public void onInteractionEnd(String reason) {
        if (hasStateCallback()) {
            accessCallback.onInteractionEnd(reason);
        }
    }

    @Override
    public void onContextInput(String text) {
        if (hasStateCallback()) {
            accessCallback.onContextInput(text);
        }
    }

    @Override
    public void onContextRealTimeInput(String text) {
        if (hasStateCallback()) {
            accessCallback.onContextRealTimeInput(text);
        }
    }

    @Override
    public void onContextOutput(String text) {
        // Receives the extracted text field, not the JSON string passed to outputContext.
        if (hasStateCallback()) {
            accessCallback.onContextOutput(text);
        }
    }

}
