package com.quavador.integrate.contract.speech;

/**
 * Kinds of wake-up words; remote callers send the ordinal.
 */
public enum WakeUpWordType {
    ALL, MAJOR, MINOR, COMMAND, SHORTCUT;

    public static boolean isWordType(int ordinal) {
        return ordinal >= 0 && ordinal < values().length;
    }
}
