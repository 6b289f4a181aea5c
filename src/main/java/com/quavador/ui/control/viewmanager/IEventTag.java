package com.quavador.ui.control.viewmanager;

/**
 * Implemented by views and applications that name themselves in statistics events.
 */
public interface IEventTag {
    String getEventTag();
}
