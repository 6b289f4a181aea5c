/*
 * Provides one shared PhoneRecordsModel that forwards each read, write, async write and clear call
 * to a RecordsDataBaseModel, which is created once when the holder class is first loaded. Callers
 * reach it through getInstance. Only initialize filters its input: a null context is dropped
 * before it reaches the delegate.
 */
package com.quavador.unit.phone.model.records;

import android.content.Context;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.unit.phone.binder.model.subsection.PhoneRecordsModel;
import com.quavador.unit.phone.binder.presenter.listener.OnCallRecordsUpdateListener;
import com.quavador.unit.phone.model.records.database.RecordsDataBaseModel;

import java.util.List;

/**
 * <ul>
 * 该类负责内部使用的通话记录本地的读、写
 * </ul>
 */
public class PhoneRecordsModelImpl implements PhoneRecordsModel {
    /**
     * The delegate that does the storage work; the private constructor sets it and this class
     * never reassigns it.
     */
    PhoneRecordsModel recordsModel;

    private PhoneRecordsModelImpl(PhoneRecordsModel recordsModel) {
        this.recordsModel = recordsModel;
    }

    public static PhoneRecordsModelImpl getInstance() {
        return PhoneRecordsModelImpl.SingletonHolder.sInstance;
    }

    @Override
    public List<CallRecords> obtainRecords(Context context) {
        return recordsModel.obtainRecords(context);
    }

    @Override
    public boolean addRecords(Context context, List<CallRecords> lstOfRecords) {
        return recordsModel.addRecords(context, lstOfRecords);
    }

    @Override
    public void addRecordsAsync(Context context, List<CallRecords> lstOfRecords, OnCallRecordsUpdateListener listener) {
        recordsModel.addRecordsAsync(context,lstOfRecords,listener);
    }

    @Override
    public void clearRecords(Context context) {
        recordsModel.clearRecords(context);
    }

    @Override
    public void initialize(Context context) {
        // A null context is ignored here, so the delegate never sees a null initialize call
        // through this path.
        if (context != null) {
            recordsModel.initialize(context);
        }
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM initializes this nested class on the first getInstance call, and
         * class initialization is thread-safe, so one instance is built without explicit locking.
         */
        private static final PhoneRecordsModelImpl sInstance = new PhoneRecordsModelImpl(new RecordsDataBaseModel());
    }
}
