/*
 * AspectJ advice that runs after any method annotated with AIPageEvent finishes, normally or by
 * exception, and reports a PageEvent to the AIStatistics singleton. The event id and class name
 * come from the method's first View argument, and the action and type come from the annotation.
 */
package com.quavador.aistatistics.collect.aspect;

import android.view.View;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.collect.AIPageEvent;
import com.quavador.aistatistics.event.impl.PageEvent;
import com.quavador.aistatistics.utils.EventUtils;
import com.quavador.lyra.ailog.AILog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AIPageEventAspect {

    public static final String TAG = "AIPageEventAspect";

    @After( value = "execution(* *(..))&&@annotation(event)", argNames = "event")
    public void execute(JoinPoint joinPoint, AIPageEvent event) throws Throwable {

        AILog.d(TAG, "execute: ");
        // Both stay null when the method has no View argument, and the event is still sent with a
        // null id and class name.
        String eventId = null;
        String className = null;

        // The first View argument identifies the page
        if (joinPoint.getArgs().length > 0) {
            for (Object arg : joinPoint.getArgs()) {
                if (arg != null && arg instanceof View) {
                    View view = (View) arg;
                    eventId = EventUtils.getEventId(view);
                    // Uses the runtime class, so a View subclass reports its own name, not the
                    // declared parameter type.
                    className = view.getClass().getName();
                    break;
                }
            }
        }

        PageEvent pageEvent = new PageEvent(eventId,event.action(), event.type(),className);

        AIStatistics.getInstance().onEvent(pageEvent);

    }


}
