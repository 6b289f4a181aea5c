/*
 * Callback that receives AudioBean query results or an Error; @Keep protects it from code
 * shrinking.
 */
package com.quavador.audioscanner.listener;

import android.support.annotation.Keep;

import com.quavador.audioscanner.Error;
import com.quavador.audioscanner.bean.AudioBean;

import java.util.List;

@Keep
public interface QueryListener {
    void onResult(List<AudioBean> result);

    void onError(Error error);
}
