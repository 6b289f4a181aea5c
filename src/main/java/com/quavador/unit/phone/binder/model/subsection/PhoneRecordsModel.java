/*
 * Contract for call-record storage: add, read back and clear records, with each call taking an
 * Android Context.
 */
package com.quavador.unit.phone.binder.model.subsection;

import android.content.Context;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.unit.phone.binder.presenter.listener.OnCallRecordsUpdateListener;

import java.util.List;

public interface PhoneRecordsModel {

    void initialize(Context context);

    boolean addRecords(Context context, List<CallRecords> recordList);

    /**
     * Non-blocking form of addRecords; its boolean result goes to the listener's onUpdated.
     */
    void addRecordsAsync(Context context, List<CallRecords> recordList, OnCallRecordsUpdateListener listener);

    List<CallRecords> obtainRecords(Context context);

    void clearRecords(Context context);

}
