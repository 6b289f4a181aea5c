/*
 * Fixed catalogue of event kinds, each paired with the lowercase wire name that toString returns
 * and that events report through getEventType. typeOf and contains map a wire name back to a
 * constant by exact, case-sensitive linear search.
 */
package com.quavador.aistatistics.event;

public enum EventType {

    EVENT_TYPE_ACCE("acce_event"),
    EVENT_TYPE_COMMON("common_event"),
    EVENT_TYPE_DEVICE("device_list"),
    EVENT_TYPE_GPS("gps_event"),
    EVENT_TYPE_HEARTBEAT("heart_beat"),
    EVENT_TYPE_PLUGIN("plugin_event"),
    EVENT_TYPE_TRIP("trip_event"),
    EVENT_TYPE_VIEW("view_event"),
    EVENT_TYPE_PAGE("page_event"),
    EVENT_TYPE_APP("app_event"),
    EVENT_TYPE_NAVI("navi_event"),
    EVENT_TYPE_MUSIC("music_event"),
    EVENT_TYPE_NEWS("news_event"),
    EVENT_TYPE_SPEECH("speech_event"),
    EVENT_TYPE_WECHAT("wechat_event"),
    EVENT_TYPE_PHONE("phone_event"),
    EVENT_TYPE_CUSTOM("custom_event"),
    EVENT_TYPE_PERIPHERAL("peripheral"),
    EVENT_TYPE_DRIVE_BEHAVIOR("drive_behavior");;

    private final String eventName;

    /**
     * Returns the constant whose wire name equals the argument, e.g. "gps_event" gives
     * EVENT_TYPE_GPS; a null or unknown name gives null.
     */
    public static EventType typeOf(String eventName){
        EventType[] allEventType = values();
        if(allEventType !=null && allEventType.length > 0 && eventName !=null){
            for (EventType eventType : allEventType){
                if (eventType.eventName.equals(eventName)){
                    return eventType;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Same search as typeOf, but reports only whether a match exists; it returns false for null,
     * so BaseEvent treats a missing event type as invalid.
     */
    public static boolean contains(String eventName){
        EventType[] allEventType = values();
        boolean hasEventName = false;
        if(allEventType !=null && allEventType.length > 0 && eventName !=null){
            for (EventType eventType : allEventType){
                if (eventType.eventName.equals(eventName)){
                    return true;
                }
            }
        }
        return hasEventName;
    }

    private EventType(String eventName){
        this.eventName = eventName;
    }

    @Override
    public String toString(){
        return eventName;
    }
}
