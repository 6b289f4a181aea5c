/*
 * Turns activity lifecycle callbacks into statistics events. After onCreate and onDestroy it sends
 * an AppEvent with the CREATE or DESTROY action, and after onResume and onPause it sends a
 * PageEvent with PAGE_SHOW or PAGE_HIDE. Every event has type ACTIVITY, carries the runtime class
 * name, is keyed by EventUtils.getEventId of the instance, and goes to the AIStatistics singleton.
 * All four advices share one shape: read the signature and class, log them, check that the target
 * is an Activity, then swallow any exception so tracking never disturbs the lifecycle call.
 */
package com.quavador.aistatistics.collect.auto;

import android.app.Activity;
import android.util.Log;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.collect.collect.ErrorAspectException;
import com.quavador.aistatistics.event.impl.AppEvent;
import com.quavador.aistatistics.event.impl.PageEvent;
import com.quavador.aistatistics.utils.EventUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ActivityAspect {
    final String TAG = ActivityAspect.class.getSimpleName();

    @After("execution(* *..Activity+.onCreate(..))")
    public void activityCreate(JoinPoint joinPoint) throws Throwable {
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            // In a static method getThis() is null, so getClass throws here and the catch below
            // ends the advice without an event.
            String clsName = joinPoint.getThis().getClass().getName();
            Log.e(TAG, "class: " + clsName + ", method:" + methodSignature.getName());
            if (joinPoint.getThis() instanceof Activity) {
                Activity activity = (Activity) joinPoint.getThis();
                AppEvent appEvent = new AppEvent(EventUtils.getEventId(activity), AppEvent.Action.CREATE, AppEvent.Type.ACTIVITY, clsName);
                AIStatistics.getInstance().onEvent(appEvent);
            } else {
                // This exception is caught a few lines down, so a non-Activity target only skips
                // the event.
                throw new ErrorAspectException("error activity type");
            }
        } catch (Exception e) {
        }
    }

    @After("execution(* *..Activity+.onDestroy(..))")
    public void activityDestory(JoinPoint joinPoint) throws Throwable {
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String clsName = joinPoint.getThis().getClass().getName();
            Log.e(TAG, "class: " + clsName + ", method:" + methodSignature.getName());
            if (joinPoint.getThis() instanceof Activity) {
                Activity activity = (Activity) joinPoint.getThis();
                AppEvent appEvent = new AppEvent(EventUtils.getEventId(activity), AppEvent.Action.DESTROY, AppEvent.Type.ACTIVITY, clsName);
                AIStatistics.getInstance().onEvent(appEvent);
            } else {
                throw new ErrorAspectException("error activity type");
            }
        } catch (Exception e) {
        }
    }

    /**
     * A resume followed by a pause yields a PAGE_SHOW and then a PAGE_HIDE for the same activity
     * class name.
     */
    @After("execution(* *..Activity+.onResume(..))")
    public void activityShow(JoinPoint joinPoint) throws Throwable {
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String clsName = joinPoint.getThis().getClass().getName();
            Log.e(TAG, "class: " + clsName + ", method:" + methodSignature.getName());
            Object object = joinPoint.getThis();
            if (object != null && object instanceof Activity) {
                Activity activity = (Activity) joinPoint.getThis();
                PageEvent pageEvent = new PageEvent(EventUtils.getEventId(object), PageEvent.Action.PAGE_SHOW,
                        PageEvent.Type.ACTIVITY, clsName);
                AIStatistics.getInstance().onEvent(pageEvent);
            } else {
                throw new ErrorAspectException("error activity type");
            }
        } catch (Exception e) {
        }
    }

    @After("execution(* *..Activity+.onPause(..))")
    public void activityHide(JoinPoint joinPoint) throws Throwable {
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String clsName = joinPoint.getThis().getClass().getName();
            Log.e(TAG, "class: " + clsName + ", method:" + methodSignature.getName());
            Object object = joinPoint.getThis();
            if (object != null && object instanceof Activity) {
                Activity activity = (Activity) joinPoint.getThis();
                PageEvent pageEvent = new PageEvent(EventUtils.getEventId(object), PageEvent.Action.PAGE_HIDE, PageEvent.Type.ACTIVITY, clsName);
                AIStatistics.getInstance().onEvent(pageEvent);
            } else {
                throw new ErrorAspectException("error activity type");
            }
        } catch (Exception e) {
        }
    }
}
