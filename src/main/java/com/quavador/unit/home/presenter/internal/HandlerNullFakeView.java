/*
 * Every IHomeView method here does nothing but log the same error line, "Home view is null",
 * through printErrorInfo. No state is kept, nothing is forwarded, and the presenter handed to
 * setPresenter is discarded.
 */
package com.quavador.unit.home.presenter.internal;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.home.binder.presenter.IHomeVPresenter;
import com.quavador.unit.home.binder.view.IHomeView;

public class HandlerNullFakeView implements IHomeView {
    private static final String TAG = "HandlerNullFakeView";


    /**
     * Shared by every override so that each call on this view produces one identical error log
     * entry under TAG and has no other effect.
     */
    private void printErrorInfo(){
        AILog.e(TAG,"Home view is null");
    }

    /**
     * 添加首页,并不显示
     *
     * @param reason 没啥用
     */
    @Override
    public void addHomeOnly(String reason) {
        printErrorInfo();
    }

    /**
     * 展示首页
     *
     * @param reason 没啥用
     */
    @Override
    public void displayHome(String reason) {
        printErrorInfo();
    }

    /**
     * 隐藏首页
     */
    @Override
    public void hideHome() {
        printErrorInfo();
    }

    @Override
    public void startListening() {
        printErrorInfo();
    }

    @Override
    public void stopListening() {
        printErrorInfo();

    }

    @Override
    public void startRecognition() {
        printErrorInfo();

    }

    @Override
    public void stopRecognition() {
        printErrorInfo();

    }

    @Override
    public void startLoading() {
        printErrorInfo();

    }

    @Override
    public void stopLoading() {
        printErrorInfo();

    }

    @Override
    public void showInputContextJson(String text) {
        printErrorInfo();

    }

    @Override
    public void showInputContextRealTimeJson(String text) {
        printErrorInfo();

    }

    @Override
    public void showOutputContextJson(String json) {
        printErrorInfo();

    }

    /**
     * The presenter argument is dropped rather than stored, so this view never calls back into any
     * presenter.
     */
    @Override
    public void setPresenter(IHomeVPresenter presenter) {
        printErrorInfo();
    }

    @Override
    public void onVoiceWake() {
        printErrorInfo();
    }

    @Override
    public void onVoiceSleep() {
        printErrorInfo();
    }
}
