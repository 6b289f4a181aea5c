/*
 * Attribute-less marker for methods and constructors, kept at runtime so reflection can read it.
 */
package com.quavador.aistatistics.collect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface AIAccOffEvent {
}
