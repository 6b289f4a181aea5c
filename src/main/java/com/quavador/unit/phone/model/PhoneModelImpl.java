/*
 * A phone data model that hands contact work to the PhoneContactsModelImpl singleton, call-record
 * work to the PhoneRecordsModelImpl singleton, and number attribution and operator lookups to
 * AssistDatabaseManager. Async contact and record updates are posted to one lazily started
 * HandlerThread and run there one at a time. A shared volatile flag is cleared when a contact
 * update is posted and set when that task ends. A record update polls this flag once a second, up
 * to 90 retries, so that contacts are stored before records.
 */
package com.quavador.unit.phone.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.phone.binder.assist.ContactsNameProcessor;
import com.quavador.unit.phone.binder.model.AbsPhoneModel;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.unit.phone.binder.presenter.listener.OnCallRecordsUpdateListener;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsUpdateListener;
import com.quavador.unit.phone.model.contacts.PhoneContactsModelImpl;
import com.quavador.unit.phone.model.internal.AssistDatabaseManager;
import com.quavador.unit.phone.model.internal.PhoneDatabaseManager;
import com.quavador.unit.phone.model.records.PhoneRecordsModelImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PhoneModelImpl extends AbsPhoneModel {
    private static final String TAG = "PhoneModelImpl";
    private PhonePresenter.ModelPresenter phonePresenter;
    /**
     * Starts false, so a record update posted before any contact update, or before
     * setUpdateContactsFinish(true), waits out the full retry budget.
     */
    private volatile boolean isUpdateContactsFinish;
    /**
     * Counts the one-second retries of the pending record update; each addRecordsAsync call resets
     * it to 0.
     */
    private volatile AtomicInteger waitTimes = new AtomicInteger();
    /**
     * Not started until checkThread runs, and taskHandler stays null until then.
     */
    private HandlerThread taskThread = new HandlerThread("phoneModel");
    private Handler taskHandler;

    public PhoneModelImpl(LyraContext context) {
        super(context);
    }

    @Override
    public void setPresenter(PhonePresenter.ModelPresenter presenter) {
        this.phonePresenter = presenter;
    }

    @Override
    public void setUpdateContactsFinish(boolean isFinish) {
        AILog.d(TAG, "setUpdateContactsFinish with: isUpdateContactsFinish = " + isFinish);
        this.isUpdateContactsFinish = isFinish;
    }

    @Override
    public List<ContactsInfo> queryContactsByName(String name, String pinyin) {
        return PhoneContactsModelImpl.getInstance().queryContactsByName(name, pinyin);
    }

    @Override
    public List<ContactsInfo> queryContactsByNumber(String number) {
        return PhoneContactsModelImpl.getInstance().queryContactsByNumber(number);
    }

    @Override
    public int queryContactsCount() {

        return PhoneContactsModelImpl.getInstance().queryContactsCount();
    }

    @Override
    public boolean updateContacts(final boolean isClear, final List<ContactsInfo> lstOfContacts) {
        AILog.d(TAG, "updateContacts with: lstOfContacts = %s", lstOfContacts);
        final List<ContactsInfo> lstOfContactsProcessed = ContactsNameProcessor.processCollections(lstOfContacts);
        return PhoneContactsModelImpl.getInstance().updateContacts(isClear, lstOfContactsProcessed);
    }

    @Override
    public void updateContactsAsync(final boolean isClear, final List<ContactsInfo> lstOfContacts, final OnContactsUpdateListener listener) {
        AILog.d(TAG, "updateContactsAsync: lstOfContacts = %s", lstOfContacts);
        // Starts the worker on first use so that taskHandler is non-null before post.
        checkThread();
        // Cleared on the caller's thread, not inside the task, so a record update posted right
        // after this sees contacts as pending even before the task starts.
        isUpdateContactsFinish = false;
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                AILog.d(TAG, "updateContactsAsync running...");
                try {
                    // Name processing also runs on the worker, off the caller's thread.
                    final List<ContactsInfo> lstOfContactsProcessed = ContactsNameProcessor.processCollections(lstOfContacts);
                    PhoneContactsModelImpl.getInstance().updateContactsAsync(isClear, lstOfContactsProcessed, listener);
                } catch (Exception e) {
                    AILog.e(TAG, "updateContactsAsync failed", e);
                    if (listener != null) {
                        listener.onUpdated(false);
                    }
                }
                // The delegate saves synchronously and calls the listener before it returns, so
                // contacts are stored by the time this is set, or the save has failed.
                isUpdateContactsFinish = true;
            }
        });
    }

    @Override
    public void clearContacts() {
        AILog.d(TAG, "clearContacts");
        PhoneContactsModelImpl.getInstance().clearContacts();
    }


    @Override
    public void initialize(Context context) {
        if (context == null) {
            context = getContext();
        }
        PhoneContactsModelImpl.getInstance().initialize(context);
        PhoneRecordsModelImpl.getInstance().initialize(context);
        PhoneDatabaseManager.getInstance().initialize(context);
        AssistDatabaseManager.getInstance().initialize(context);
    }

    @Override
    public List<CallRecords> obtainRecords(Context context) {
        AILog.d(TAG, "obtainRecords");
        return PhoneRecordsModelImpl.getInstance().obtainRecords(context);
    }

    @Override
    public boolean addRecords(Context context, List<CallRecords> lstOfRecords) {
        AILog.d(TAG, "addRecords with: lstOfRecords = " + lstOfRecords);
        return PhoneRecordsModelImpl.getInstance().addRecords(context, lstOfRecords);
    }


    @Override
    public void addRecordsAsync(final Context context, final List<CallRecords> lstOfRecords, final OnCallRecordsUpdateListener listener) {
        AILog.d(TAG, "addRecordsAsync with: lstOfRecords = " + lstOfRecords);
        //每次调用前重置等待联系人执行完之前的等待次数
        waitTimes.set(0);
        checkThread();
        // The runnable reposts itself every 1000 ms while contacts are pending. Because
        // incrementAndGet runs first, checks 1 through 90 retry and check 91, about 90 s later,
        // proceeds anyway. Short-circuit order means waitTimes is not incremented once the flag is
        // true. waitTimes is shared, so a new addRecordsAsync call resets the budget for a task
        // that is still waiting.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //联系人同步最多等待90s
                if (!isUpdateContactsFinish && waitTimes.incrementAndGet() <= 90) {
                    //联系人同步需要在通话记录同步之前进行
                    taskHandler.postDelayed(this, 1000);
                } else {
                    // Reached either when contacts have finished or when the wait budget has run
                    // out; the logged values tell the two apart.
                    AILog.d(TAG, "addRecordsAsync running... : isUpdateContactsFinish = [" + isUpdateContactsFinish + "], waitTimes = [" + waitTimes.intValue() + "]");
                    try {
                        PhoneRecordsModelImpl.getInstance().addRecordsAsync(context, lstOfRecords, listener);
                    } catch (Exception e) {
                        // As with contacts, a failure reaches the listener as false.
                        AILog.e(TAG, "addRecordsAsync failed", e);
                        if (listener != null) {
                            listener.onUpdated(false);
                        }
                    }
                }
            }
        };

        // The first check runs immediately on the worker, queued behind any contact update that
        // was already posted.
        taskHandler.post(runnable);
    }

    @Override
    public void clearRecords(Context context) {
        AILog.d(TAG, "clearRecords");
        PhoneRecordsModelImpl.getInstance().clearRecords(context);
    }

    @Override
    public String getAttribution(String phoneNumber) {
        AILog.d(TAG, "getAttribution with: number = " + phoneNumber);
        String attribution = null;
        try {
            // Each lookup opens and closes the assist database. closeDatabase runs in finally even
            // if openDatabase threw, and any failure returns null.
            SQLiteDatabase db = AssistDatabaseManager.getInstance().openDatabase();
            attribution = AssistDatabaseManager.getInstance().getAttribution(db, phoneNumber);
        } catch (Exception e) {
            AILog.e(TAG, "getAttribution failed with: number = " + phoneNumber, e);
        } finally {
            AssistDatabaseManager.getInstance().closeDatabase();
        }
        return attribution;
    }

    @Override
    public String getOperator(String phoneNumber) {
        AILog.d(TAG, "getOperator with: number = " + phoneNumber);
        String operator = null;
        try {
            // Uses the same open, query and close pattern as getAttribution, and returns null on
            // failure.
            SQLiteDatabase db = AssistDatabaseManager.getInstance().openDatabase();
            operator = AssistDatabaseManager.getInstance().getOperator(db, phoneNumber);
        } catch (Exception e) {
            AILog.e(TAG, "getOperator failed with: number = " + phoneNumber, e);
        } finally {
            AssistDatabaseManager.getInstance().closeDatabase();
        }
        return operator;
    }

    /**
     * Synchronized so that two first callers cannot both call start, which would throw
     * IllegalThreadStateException. getLooper blocks until the thread's looper exists, so the
     * Handler is bound to a ready looper.
     */
    private synchronized void checkThread() {
        if (!taskThread.isAlive()) {
            taskThread.start();
            taskHandler = new Handler(taskThread.getLooper());
        }
    }
}
