/*
 * Sets a view's tag to the text of the given string resource id.
 */
package com.quavador.aistatistics.utils;

import android.view.View;

public class ViewUtils {

    public static void setViewTag(View view, int strId) {
        view.setTag(view.getContext().getResources().getString(strId));
    }
}
