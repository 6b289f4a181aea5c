package com.quavador.uiintegrate.uicontract.media;

import com.quavador.uiintegrate.uicontract.media.bean.NewsBean;

/**
 * News view the UI app registers under "ui.news": shown, hidden and updated while LeTing news plays.
 */
interface AiMediaUIClientInterface {
    void showNewsView();
    void hideNewsView();
    void updateNewsInfo(in NewsBean newsBean);
    void addPromptItem(String flag);
    void removePromptItem(String flag);
}
