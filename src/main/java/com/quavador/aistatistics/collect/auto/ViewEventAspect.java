/*
 * Intercepts click listeners, ViewPager page selection and ViewPager.setAdapter, and offers
 * helpers that walk a view's parent chain. Only clicks produce a ViewEvent for AIStatistics; the
 * pager advices just log the method and class. The click advice takes its identifier from the
 * view's tag or resource name. When the tag is missing it logs an error, and in debug builds also
 * shows a toast, with the debug flag cached in mIsDebug after first use.
 */
package com.quavador.aistatistics.collect.auto;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.ViewEvent;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 控件统计：按键点击、翻页变化、设置Adapter
 */
@Aspect
public class ViewEventAspect {
    final String TAG = ViewEventAspect.class.getSimpleName();
    Boolean mIsDebug;

    @Before("execution(* android.view.View.OnClickListener+.onClick(android.view.View))")
    public void onViewClick(JoinPoint joinPoint) throws Throwable {
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            String clsName = joinPoint.getThis().getClass().getName();
            if (joinPoint.getArgs().length > 0 && joinPoint.getArgs()[0] instanceof View) {
                View view = (View) joinPoint.getArgs()[0];
                Context context = view.getContext();
                String idResName = null;
                // Views with NO_ID have no resource name; a failed lookup is printed and leaves
                // idResName null.
                if (view.getId() != View.NO_ID) {
                    try {
                        idResName = context.getResources().getResourceName(view.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AILog.v(TAG, String.format("onViewClick: idResName=%s", idResName));

                if (mIsDebug == null) {
                    mIsDebug = Utils.isAppDebug();
                }
                // 优先使用 Tag 作为 viewId，否则使用资源名
                String viewId = idResName;
                if (view.getTag() != null) {
                    viewId = view.getTag().toString();
                }
                AILog.v(TAG, String.format("onViewClick: viewId=%s", viewId));

                ViewEvent viewEvent = new ViewEvent(viewId, ViewEvent.Action.CLICK, view.getClass().getName());
                AIStatistics.getInstance().onEvent(viewEvent);
                {
                    // The event has already been sent with the fallback id; this only warns that
                    // the view is not mapped in eventmap.xml.
                    if (view.getTag() == null) {
                        String sCommon = "The monitored View has no Tag（define in eventmap.xml） :" + clsName.toString();
                        if (mIsDebug) {
                        }

                        if (mIsDebug) {
                            Utils.toast("请为按键在eventmap.xml中配置viewId", Toast.LENGTH_LONG);
                            AILog.e(TAG, sCommon);
                        } else {
                            AILog.e(TAG, sCommon);
                        }
                    }
                }
            }

        } catch (Exception e) {
            return;
        }
    }


    /**
     * ViewPager 翻页监听
     */
    @Before("execution(* android.support.v4.view.ViewPager.OnPageChangeListener+.onPageSelected(..))")
    public void onPageViewSelected(JoinPoint joinPoint) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clsName = joinPoint.getThis().getClass().getName();

        AILog.d(TAG, String.format("onPageViewSelected: method=%s,class=%s", methodSignature.getName(), clsName));
    }

    /**
     * setAdapter 调用监听
     */
    @Before("execution(* android.support.v4.view.ViewPager+.setAdapter(..))")
    public void onPageViewSetAdapter(JoinPoint joinPoint) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String clsName = joinPoint.getThis().getClass().getName();
        AILog.d(TAG, String.format("onPageViewSetAdapter: method=%s,class=%s", methodSignature.getName(), clsName));
    }

    /**
     * 沿父控件向上收集控件，直到根视图的直接子控件为止
     */
    public static List<View> searchViewTree(View view) {
        List<View> views = new ArrayList<>();
        View rootView = view.getRootView();
        View child = view;
        // Adds the view itself first and each ancestor after it, stopping at and including the one
        // whose parent is the root: for root R > A > B > V the list is [V, B, A]. The loop ends
        // only on reaching a child of the root, so the argument must lie below its root view.
        while (true) {
            if (child.getParent() == rootView) {
                views.add(child);
                break;
            } else {
                views.add(child);
                child = (View) (child.getParent());
            }
        }
        return views;
    }

    /**
     * Builds a slash-separated path of simple class names from the view upward, leaf first, ending
     * with the root's direct child; a Button inside a LinearLayout attached to the root gives
     * /Button/LinearLayout.
     */
    public static String getViewPath(View view) {
        StringBuilder sb = new StringBuilder();
        View rootView = view.getRootView();
        View child = view;
        while (true) {
            if (child.getParent() == rootView) {
                break;
            } else {
                sb.append("/" + child.getClass().getSimpleName());
                child = (View) (child.getParent());
            }
        }
        // The loop exits before appending the root's child, so it is added here to close the path.
        sb.append("/" + child.getClass().getSimpleName());
        return sb.toString();
    }
}
