/*
 * Logs the tag of each annotated method right after it finishes, using the annotation instance
 * that the pointcut binds to the advice parameter.
 */
package com.quavador.aistatistics.collect.aspect.test;

import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class AIBaseEventAspect {
    public static final String TAG = AIBaseEventAspect.class.getSimpleName();

    // 基于annotation的切面，监听带有该注解的方法。
    @After(argNames = "event", value = "execution(* *(..))&&@annotation(event)")    //注意：argNames 要与方法中注解参数的参数名一致
    public void eventExcute(JoinPoint joinPoint, AIBaseEvent event) throws Throwable {
        //切点信息封装在JoinPoint中,得到方法的具体描述
        if (joinPoint.getSignature() instanceof MethodSignature) {
            MethodSignature signature = (MethodSignature) joinPoint.getSignature();
            // 获取方法上的注解，
            String methodTag = event.tag();
            // The tag comes from the bound annotation, not from reflection on the signature.
            // Because the pointcut pattern has a return type, it matches method executions only,
            // so an annotated constructor never reaches this log.
            Log.d(TAG, "eventExcute:"+methodTag);
        }
    }

}
