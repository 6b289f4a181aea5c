/*
 * Receives dialogue output messages and routes long text from selected skills to the wiki
 * presenter. onReady subscribes to "context.output.text". onMessage parses each such message as
 * JSON, strips one leading newline from its text and calls handleToWiki. handleToWiki reads
 * multi_display_skill.json from assets and passes the text to the presenter when the skill is
 * listed and the text exceeds the configured length. One instance is shared, and setPresenter must
 * run before messages arrive because handleToWiki reads the presenter's context.
 */
package com.quavador.unit.wiki.presenter.ioputer;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.wiki.presenter.WikiPresenter;
import com.quavador.util.AssetsUtil;

import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WikiOutputer extends FullFeaturedObserver  implements IOutputer {
    private static final String TAG = WikiOutputer.class.getSimpleName();

    private WikiPresenter wikiPresenter;

    public static WikiOutputer getInstance(){
        return SingletonHolder.sInstance;
    }

    @Override
    public IOutputer initialize() {
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Accepts only a WikiPresenter or null, where null clears the binding. Any other presenter
        // type raises InvalidParameterException. Returns this so calls chain, as
        // WikiPresenter.init does.
        if(presenter instanceof WikiPresenter || presenter == null) {
            this.wikiPresenter = (WikiPresenter) presenter;
        } else {
            throw new InvalidParameterException("WikiOutputer expects WikiPresenter instance");
        }
        return this;
    }

    @Override
    public void onMessage(String message, String data) {
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
        // Messages on other topics are only logged.
        if ("context.output.text".equals(message)) {
            try {
                JSONObject dataObj = new JSONObject(data);
                // optString returns an empty string instead of null for a missing key, so the
                // startsWith and equals calls below need no null checks.
                String skillId = dataObj.optString("skillId");
                String text = dataObj.optString("text");

                // Only one leading newline is removed, e.g. "\n\nabc" becomes "\nabc".
                if (text.startsWith("\n")) {
                    text = text.substring(1);
                }
                handleToWiki(skillId, text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCall(String message, String data) {

    }

    @Override
    public void onQuery(String message, String data) {

    }

    @Override
    public void onReady() {
        // Subscribes to the one topic that onMessage handles.
        subscribeMsg("context.output.text");
    }

    /**
     * 根据multi_display_skill.json配置，将指定技能的超长文本交给百科展示
     * @return 已交给百科展示时返回true
     */
    public boolean handleToWiki(String skillId, String text) {
        // The config is read again from assets on every call, using the bound presenter's context.
        String configJson = AssetsUtil.loadAssetTextAsString(wikiPresenter.getContext(),"multi_display_skill.json");
        try {
            JSONObject configObj = new JSONObject(configJson);
            JSONArray outputLengthSkill = configObj.optJSONArray("outputLengthSkill");
            // A missing outputLength defaults to 0, so any non-empty text from a listed skill
            // passes the length test.
            int configLengh = configObj.optInt("outputLength");
            // The first listed id equal to skillId decides the result. With outputLength 100, a
            // 150-character text goes to the wiki, while one of exactly 100 characters does not.
            for (int i = 0; i < outputLengthSkill.length(); i++) {
                String sid = outputLengthSkill.optString(i);

                if (skillId.equals(sid)&&text.length()>configLengh) {
                    AILog.w(TAG, "handleToWiki with: skillId = " + skillId + ",pass to wiki!");
                    wikiPresenter.showContext(text);
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns false when the skill is not listed, the text is not long enough, or the config
        // does not parse.
        return false;
    }


    /**
     * Holder idiom: sInstance is created when getInstance first touches this class, and class
     * initialization runs once, so concurrent first calls share one instance.
     */
    private static class SingletonHolder{
        private static final WikiOutputer sInstance = new WikiOutputer();
    }



}
