/*
 * Callback contract for a directory scan: onResult receives the found MediaFile list, onError
 * reports a failure.
 */
package com.quavador.audioscanner.listener;

import com.quavador.audioscanner.Error;
import com.quavador.audioscanner.bean.MediaFile;

import java.util.List;

/**
 * @description onResult返回扫描结果
 * onError可以用来通知调用者 执行错误
 */
public interface AudioListener {
    void onResult(List<MediaFile> result);

    void onError(Error error);
}
