/*
 * Declares reporting a notification with a feedback listener, and two ways to cancel one: by that
 * same listener or by session id.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;

public interface NotificationReportable {
    boolean reportNotification(NotificationInfo info, OnNotificationFeedbackListener listener);
    boolean cancelNotification(OnNotificationFeedbackListener listener);
    boolean cancelNotification(String sessionId);
}
