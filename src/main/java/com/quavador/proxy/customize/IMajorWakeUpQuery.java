/*
 * Declares a method-less interface, so implementers need no members and gain only this type.
 */
package com.quavador.proxy.customize;

public interface IMajorWakeUpQuery {
}
