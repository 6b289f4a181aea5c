package com.quavador.uiintegrate.uicontract.home;

/**
 * 首页界面（UI 应用）注册到 "ui.home" 的客户端：首页的显示/隐藏、唤醒/休眠、拾音/识别状态，
 * 以及输入/输出文本（HomeAdapter 序列化的 ContentBean JSON）
 */
interface AiHomeUIClientInterface {
    void addHomeOnly(String reason);
    void displayHome(String reason);
    void hideHome();
    void onVoiceWake();
    void onVoiceSleep();
    void startListening();
    void stopListening();
    void startRecognition();
    void stopRecognition();
    void startLoading();
    void stopLoading();
    void showInputContextJson(String json);
    void showInputContextRealTimeJson(String json);
    void showOutputContextJson(String json);
}
