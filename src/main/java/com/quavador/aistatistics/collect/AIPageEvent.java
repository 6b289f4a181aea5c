/*
 * Tags a method as a page event; AIPageEventAspect reads its type and action after the method
 * runs, and action defaults to PAGE_DEFAULT.
 */
package com.quavador.aistatistics.collect;

import com.quavador.aistatistics.event.impl.PageEvent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AIPageEvent {
    //此处如果不设置默认值，在使用时必须要填充新定义注解的类型，会经常导致问题。
    PageEvent.Type type() default PageEvent.Type.DIALLOG;

    PageEvent.Action action() default PageEvent.Action.PAGE_DEFAULT;
}
