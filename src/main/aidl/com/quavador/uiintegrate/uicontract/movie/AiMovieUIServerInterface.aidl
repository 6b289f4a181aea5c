package com.quavador.uiintegrate.uicontract.movie;

/**
 * 电影单元提供给界面的服务（accessor "ui.movie"）：注册界面
 */
interface AiMovieUIServerInterface {
    void registerView(String moduleName, String packageName, AiMovieUIClientInterface cb);
}
