/*
 * Marker with no attributes that applies to methods only and is retained at runtime.
 */
package com.quavador.aistatistics.collect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AIGpsEvent {
}
