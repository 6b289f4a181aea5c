/*
 * Singleton that forwards translateToNum to NumberUtils.translateToNum; getInstance always returns
 * the one INSTANCE created when the class loads.
 */
package com.quavador.dataservice.utils;

import com.quavador.util.NumberUtils;

/**
 * 中文数字转换（国道、省道编号等），由 com.quavador.util.NumberUtils 完成
 */
public class NumberUtil {

    private static final NumberUtil INSTANCE = new NumberUtil();

    public static NumberUtil getInstance() {
        return INSTANCE;
    }

    public String translateToNum(String text) {
        return NumberUtils.translateToNum(text);
    }
}
