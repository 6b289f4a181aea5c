package com.quavador.uiintegrate.uicontract.movie;

/**
 * 电影界面注册到 "ui.movie" 的客户端：展示影片列表（JSON 数组字符串）
 */
interface AiMovieUIClientInterface {
    void showMovie(String movieJsonArray);
}
