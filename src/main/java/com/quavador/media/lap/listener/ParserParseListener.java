package com.quavador.media.lap.listener;

import com.quavador.audioscanner.bean.AudioBean;

import java.util.List;

/**
 * 扫描入口调用的回调接口
 */
public interface ParserParseListener {
    /**
     * 扫描结束
     * @param data 扫描到的AudioBean
     */
    void onParserRunFinish(List<AudioBean> data);

    /**
     * 扫描失败
     * @param msg 解析失败的错误描述
     */
    void onParserRunInterrupt(String msg);
}
