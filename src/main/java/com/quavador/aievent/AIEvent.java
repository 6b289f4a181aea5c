package com.quavador.aievent;

/**
 * An event passed through AIEventDispatcher: an id and the data that goes with it.
 */
public class AIEvent {

    private String eventId;
    private Object eventData;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Object getEventData() {
        return eventData;
    }

    public void setEventData(Object eventData) {
        this.eventData = eventData;
    }
}
