/*
 * AspectJ advice that runs after any method annotated with AINaviEvent finishes, whether it
 * returns or throws. It reports a NaviEvent built from the annotation's action, type and desc to
 * the AIStatistics singleton. The annotated method's arguments do not go into the event.
 */
package com.quavador.aistatistics.collect.aspect;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.collect.AINaviEvent;
import com.quavador.aistatistics.event.impl.NaviEvent;
import com.quavador.lyra.ailog.AILog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AINaviEventAspect {

    public static final String TAG = AINaviEventAspect.class.getSimpleName();

    @After( value = "execution(* *(..))&&@annotation(event)", argNames = "event")
    public void execute(JoinPoint joinPoint, AINaviEvent event) throws Throwable {

        AILog.d(TAG, "execute: ");

        if (joinPoint.getArgs().length > 0) {
            for (Object arg : joinPoint.getArgs()) {
            }
        }

        AIStatistics.getInstance().onEvent(new NaviEvent(event.action(),event.type(),event.desc()));

    }
}
