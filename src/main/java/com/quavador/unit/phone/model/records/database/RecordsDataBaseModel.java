/*
 * Implements the call-record store on top of PhoneDatabaseManager. A read turns each row of the
 * call-records query into a CallRecords object, while inserts and deletes are passed straight to
 * the manager. The async variant runs the same synchronous insert and then reports its boolean
 * result to the listener. None of the database calls use the context parameters; initialize only
 * keeps a non-null context in a field.
 */
package com.quavador.unit.phone.model.records.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.binder.model.subsection.PhoneRecordsModel;
import com.quavador.unit.phone.binder.presenter.listener.OnCallRecordsUpdateListener;
import com.quavador.unit.phone.model.internal.PhoneDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class RecordsDataBaseModel implements PhoneRecordsModel {
    private final static String TAG = "RecordsDataBaseModel";
    private Context context;
    
    
	/**
	 * 描述:从数据库查询所有的通话记录
	 * @return
	 */
	@Override
	public List<CallRecords> obtainRecords(Context context) {
	    List<CallRecords> lstOfCallRecords = new ArrayList<CallRecords>();
		Cursor cursor = null;
		SQLiteDatabase phoneDb = null;
		// Any exception ends the loop, and the records built before it are still returned. A
		// missing column makes getColumnIndex return -1 and getString throw, and a null or
		// non-numeric count makes Integer.valueOf throw.
		try {
			phoneDb = PhoneDatabaseManager.getInstance().openDatabase();
			cursor = PhoneDatabaseManager.getInstance().queryCallRecords(phoneDb);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex("original_name"));
					String number = cursor.getString(cursor.getColumnIndex("number"));
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String count = cursor.getString(cursor.getColumnIndex("count"));
					String time = cursor.getString(cursor.getColumnIndex("time"));
					String attribution = cursor.getString(cursor.getColumnIndex("location"));
					String operator = cursor.getString(cursor.getColumnIndex("operator"));
					// count is read as text and parsed, so a stored "3" becomes 3, while "" or
					// null throws and is caught below.
					CallRecords callRecords = new CallRecords(name,number, type,Integer.valueOf(count), time);
					callRecords.setAttribution(attribution);
					callRecords.setOperator(operator);
					lstOfCallRecords.add(callRecords);
				}
			}
		} catch (Exception e) {
		    AILog.e(TAG,"obtainRecords: failed",e);
		} finally {
			// The cursor is closed before the database is released, and closeDatabase is requested
			// only when openDatabase returned a handle.
			if (cursor != null) {
				cursor.close();
			}
			if (phoneDb != null) {
				PhoneDatabaseManager.getInstance().closeDatabase();
			}
		}
		AILog.i(TAG, "obtainRecords: %s", lstOfCallRecords.size());
		return lstOfCallRecords;
	}

	/**
	 * 描述:向数据库中添加通话记录
	 * @return
	 */
    @Override
    public boolean addRecords(Context context, List<CallRecords> lstOfContacts) {
        return PhoneDatabaseManager.getInstance().insertCallRecords(lstOfContacts);
    }

    @Override
    public void addRecordsAsync(Context context, List<CallRecords> lstOfRecords, OnCallRecordsUpdateListener listener) {
        // This runs synchronously, so the listener is called on the caller's thread after the
        // insert has returned.
        boolean result = addRecords(context, lstOfRecords);
        if (listener != null) {
            listener.onUpdated(result);
        }
    }

    @Override
	public void clearRecords(Context context){
        PhoneDatabaseManager.getInstance().deleteAllRecords();
    }

    @Override
    public void initialize(Context context) {
        if (context != null) {
            this.context = context;
        }
    }
}
