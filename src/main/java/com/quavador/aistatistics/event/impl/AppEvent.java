/*
 * Describes an app or activity create/destroy event, handing BaseEvent the lowercase wire names of
 * its action and type under EVENT_TYPE_APP.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

/**
 * Creation and destruction of the application and its activities.
 */
public class AppEvent extends BaseEvent {

    public AppEvent(String id, Action action, Type type, String desc) {
        super(id, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_APP);
    }

    public enum Type {
        APP("app"),

        ACTIVITY("activity");

        private final String name;

        Type(String s) {
            name = s;
        }

        /**
         * Returns the wire name, so APP is passed on as "app" rather than as the constant's name.
         */
        public String toString() {
            return this.name;
        }
    }

    public enum Action {
        CREATE("create"),

        DESTROY("destroy");

        private final String name;

        Action(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }
}
