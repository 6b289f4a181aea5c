/*
 * Declares a runtime-retained annotation for methods and constructors whose tag, NO_TAG by
 * default, is read by the matching aspect.
 */
package com.quavador.aistatistics.collect.aspect.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface AIBaseEvent {
    String tag() default "NO_TAG";
}
