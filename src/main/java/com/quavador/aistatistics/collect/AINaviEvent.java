/*
 * Tags a method as a navigation event. desc has no default, so every use must supply it, while
 * type and action fall back to DEFAULT.
 */
package com.quavador.aistatistics.collect;

import com.quavador.aistatistics.event.impl.NaviEvent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AINaviEvent {
    NaviEvent.Type type() default NaviEvent.Type.DEFAULT;
    NaviEvent.Action action() default NaviEvent.Action.DEFAULT;
    String desc();
}
