package com.quavador.media.lap.listener;

import java.util.List;

/**
 * 遍历单个目录及其子目录
 * 找到包含音频文件的目录列表
 */
public interface ParserTraverseDirListener {
    /**
     * 遍历单个目录寻找包含目录列表成功
     */
    void onParserTraverseDirSuccess(List<String> data);

    /**
     * 遍历单个目录寻找包含目录列表失败
     */
    void onParserTraverseDirFailed(String errorMsg);
}
