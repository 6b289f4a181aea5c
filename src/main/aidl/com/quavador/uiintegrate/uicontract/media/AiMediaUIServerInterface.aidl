package com.quavador.uiintegrate.uicontract.media;

/**
 * Server side of "ui.news": the UI app registers its news view and sends the news player's buttons.
 */
interface AiMediaUIServerInterface {
    void registerView(String moduleName, String packageName, AiMediaUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiMediaUIClientInterface cb);
    void newsExit();
    void newsPlay();
    void newsPause();
    void newsNext();
    void newsPrevious();
}
