package com.quavador.media.lap.listener;

/**
 *
 * 解析模块初始化结果回调
 */
public interface ParserInitListener {
    /**
     * 解析模块初始化失败
     * @param errorMsg 错误描述
     */
    void onParserInitFailed(String errorMsg);

    /**
     * 解析模块初始化成功
     */
    void onParserInitSuccess();
}
