/*
 * Reports application startup. After the onCreate of any Application subclass, it checks that an
 * app alias is configured. It then sends an AppEvent with CREATE and type APP when the application
 * also implements IEventTag. Without IEventTag it logs an error through AILog and, in a debug
 * build, also shows a long toast. The debug flag is computed once and cached in mIsDebug, and
 * every exception is printed and swallowed so startup continues.
 */
package com.quavador.aistatistics.collect.auto;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.collect.collect.ErrorAspectException;
import com.quavador.aistatistics.event.impl.AppEvent;
import com.quavador.aistatistics.utils.EventUtils;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ui.control.viewmanager.IEventTag;
import com.quavador.util.AppInfoUtils;
import com.quavador.util.Utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class ApplicationAspect {
    final String TAG = ApplicationAspect.class.getSimpleName();

    /**
     * Null until the first untagged application is seen, then holds Utils.isAppDebug() for later
     * calls.
     */
    Boolean mIsDebug;

    @After("execution(* android.app.Application+.onCreate(..))")
    public void appOnCreate(JoinPoint joinPoint) {
        try {
            {
                // Runs before any other check, so a missing alias shows a long warning toast even
                // when the rest of the advice bails out.
                if (AppInfoUtils.getAppAliasName() == null) {
                    Utils.toast("未设置应用别名，数据埋点不能上报!", Toast.LENGTH_LONG);
                }
            }
            Signature signature = joinPoint.getSignature();
            if (!(signature instanceof MethodSignature)) {
                throw new ErrorAspectException("must be Method JoinPoint");
            }

            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            // Both types are required; an Application lacking IEventTag falls into the error
            // branch and sends no event.
            if (joinPoint.getThis() instanceof Application && joinPoint.getThis() instanceof IEventTag) {
                Application application = (Application) joinPoint.getThis();
                String clsName = application.getClass().getName();
                AIStatistics.getInstance().onEvent(new AppEvent(EventUtils.getEventId(joinPoint.getThis()),
                        AppEvent.Action.CREATE, AppEvent.Type.APP, clsName));
                Log.e(TAG, "class:" + clsName);
                Log.e(TAG, "method:" + methodSignature.getName());
            } else {
                if (mIsDebug == null) {
                    mIsDebug = Utils.isAppDebug();
                }
                String sCommon = "application no EventTag "+joinPoint.getThis().getClass().toString();
                if (mIsDebug) {
                }
                if (mIsDebug) {
                    Utils.toast("Application 未配置 EventTag", Toast.LENGTH_LONG);
                    AILog.e(TAG, sCommon);
                } else {
                    AILog.e(TAG, sCommon);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
