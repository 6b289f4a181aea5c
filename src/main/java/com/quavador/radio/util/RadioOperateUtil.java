/*
 * Looks up TTS tip text by id through TtsTipsQuery; only the temporary-support-function tip is
 * exposed.
 */
package com.quavador.radio.util;

import com.quavador.proxy.customize.impl.TtsTipsQuery;

public class RadioOperateUtil {
    public static String getTemporarySupportFunction() {
        return getTtsTipById("temporary_support_function");
    }

    private static String getTtsTipById(String id) {
        return TtsTipsQuery.getTtsTipById(id);
    }
}
