/*
 * Shared string constants; the key-event binding name joins the base binding name and a suffix
 * with a dot, giving "mmi.keyevent".
 */
package com.quavador.ipc.internal.property;

public class InternalProperty {
    public static final String COOKIE_SEPARATOR = "_";

    public final static class BindingProperty {
        public static final String BINDING_MMI = "mmi";
        public static final String BINDING_MMI_KEYEVENT = BINDING_MMI + "." + "keyevent";
    }
}
