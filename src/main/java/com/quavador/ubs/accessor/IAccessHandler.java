package com.quavador.ubs.accessor;

/**
 * Marker of what an accessor hands outside clients' requests to (the unit's presenter side).
 */
public interface IAccessHandler {
}
