/*
 * Binds BeanJsonAdapter to Alarm, converting reminders to and from JSON keyed utc and content.
 */
package com.quavador.uiintegrate.uicontract.alarm.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.alarm.bean.Alarm;

public class AlarmAdapter extends BeanJsonAdapter<Alarm> {

    public AlarmAdapter() {
        super(Alarm.class);
    }
}
