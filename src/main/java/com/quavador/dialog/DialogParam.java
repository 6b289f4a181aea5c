/*
 * Holds the voice-dialog speed limit: 10 km/h expressed as about 2.78 m/s.
 */
package com.quavador.dialog;

public class DialogParam {
    /**
     * 如果速度超过10km/h，则不弹出语音对话框
     * 对话框不出现时的速度，单位m/s
     */
    public static final float DIALOG_NOT_SHOW_SPEED = 10.0f / 3.6f;
}
