/*
 * A SQLite-backed contact store. Writes go through PhoneDatabaseManager's save and delete calls.
 * Reads open the shared database, turn each cursor row into a ContactsInfo, then close the cursor
 * and database in finally. Name search uses pinyin when given and the name otherwise; pinyin is
 * normalized for qv, jv and xv spellings, and results are ranked with name matches first, then
 * pinyin matches, then the rest. The async update runs synchronously on the caller's thread.
 */
package com.quavador.unit.phone.model.contacts.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.binder.model.subsection.PhoneContactsModel;
import com.quavador.unit.phone.binder.presenter.listener.OnContactsUpdateListener;
import com.quavador.unit.phone.model.internal.PhoneDatabaseManager;
import com.quavador.unit.phone.model.internal.utils.PinYinResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactsDataBaseModel implements PhoneContactsModel {

    private static final String TAG = "ContactsDataBaseModel";
    /**
     * Set by initialize and null until then; used only to resolve a searched name to pinyin.
     */
    private Context context;
    /**
     * Rewrites the v spelling after q, j and x into u: for example "xvqv" becomes "xuqu".
     */
    private Map<String, String> pinyinTransfer;

    private static class SingletonHolder {
        private static final ContactsDataBaseModel sInstance = new ContactsDataBaseModel();
    }

    public ContactsDataBaseModel() {
        pinyinTransfer = new HashMap<>();
        pinyinTransfer.put("qv", "qu");
        pinyinTransfer.put("jv", "ju");
        pinyinTransfer.put("xv", "xu");
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    @Override
    public boolean updateContacts(boolean isClear, List<ContactsInfo> lstOfContacts) {
        // With isClear, all rows are deleted first, so the list replaces the stored contacts;
        // otherwise existing rows are not deleted before saving.
        if (isClear) {
            PhoneDatabaseManager.getInstance().deleteAllContacts();
        }

        return PhoneDatabaseManager
                .getInstance().saveContacts(lstOfContacts);
    }

    @Override
    public void updateContactsAsync(boolean isClear, List<ContactsInfo> lstOfContacts, OnContactsUpdateListener listener) {

        // Blocks until the save returns and then calls the listener on the same thread; no thread
        // is started here.
        boolean result = updateContacts(isClear, lstOfContacts);
        if (listener != null){
            listener.onUpdated(result);
        }
    }

    @Override
    public void clearContacts() {
        PhoneDatabaseManager.getInstance().deleteAllContacts();
    }


    @Override
    public List<ContactsInfo> queryContactsByName(String name, String pinyin) {
        // Returns null, not an empty list, when both inputs are empty, while a failed query
        // returns an empty or partial list.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(pinyin)) {
            AILog.e(TAG, "queryContactsByName: the name & pinyin is null !");
            return null;
        }

        // Each key is replaced across the whole string. Replacements yield no new keys, so HashMap
        // iteration order does not change the result.
        if (pinyinTransfer != null && pinyin != null) {
            for (Iterator<String> iterator = pinyinTransfer.keySet().iterator(); iterator.hasNext(); ) {
                String p = iterator.next();
                if (!TextUtils.isEmpty(p)) {
                    if (pinyin.contains(p)) {
                        pinyin = pinyin.replace(p, pinyinTransfer.get(p));
                    }
                }
            }
        }


        Cursor c = null;
        List<ContactsInfo> contactsInfos = new ArrayList<>();
        List<ContactsInfo> otherContactsInfos = new ArrayList<>();
        List<ContactsInfo> pinyinInfos = new ArrayList<>();

        SQLiteDatabase phoneDb = null;

        try {
            phoneDb = PhoneDatabaseManager.getInstance().openDatabase();

            // A non-empty pinyin takes priority; the name query runs only when pinyin is empty,
            // and then the name's pinyin is derived for ranking.
            if (!TextUtils.isEmpty(pinyin)) {
                c = PhoneDatabaseManager.getInstance().queryContactsByPinyin(phoneDb, pinyin);
                AILog.d(TAG, "queryContactsByPinyin: the pinyin :" + pinyin);

            } else {
                c = PhoneDatabaseManager.getInstance().queryContactsByName(phoneDb, name);
                // Only the first combination is kept. If there is none, pinyin is null and no row
                // can land in the pinyin bucket.
                String[] pinYins = PinYinResolver.combinationOf(PinYinResolver.resolveToPinYin(context, name));
                if (pinYins != null && pinYins.length > 0) {
                    pinyin = pinYins[0];
                } else {
                    pinyin = null;
                }
                AILog.d(TAG, "queryContactsByPinyin: the name :" + name);
            }

            if (c != null) {
                while (c.moveToNext()) {
                    String processName = c.getString(c.getColumnIndex("process_name"));
                    String originalName = c.getString(c.getColumnIndex("original_name"));
                    String phoneNumber = c.getString(c.getColumnIndex("phone_number"));
                    String type = c.getString(c.getColumnIndex("type"));
                    String number = c.getString(c.getColumnIndex("flag"));
                    String location = c.getString(c.getColumnIndex("location"));
                    String operator = c.getString(c.getColumnIndex("operator"));
                    String phonePinyin = c.getString(c.getColumnIndex("pinyin"));

                    // Rows are not merged, so two rows with the same name produce two entries,
                    // each with one PhoneInfo.
                    ContactsInfo.PhoneInfo phoneInfo = new ContactsInfo.PhoneInfo(phoneNumber, number, type, location, operator);
                    ContactsInfo contactsInfo = new ContactsInfo();
                    contactsInfo.setOriginalName(originalName);
                    contactsInfo.setProcessName(processName);
                    contactsInfo.addPhoneInfo(phoneInfo);

                    AILog.d(TAG, "queryContactsByName(), contactsInfo: " + contactsInfo);

                    // Ranking: if the processed name contains the search name (for example "Li" in
                    // "Li Lei"), the row goes first; if the stored pinyin contains the pinyin
                    // ("lei" in "lilei"), it goes next; any other row still appears, last.
                    if (processName != null && name != null && processName.contains(name)) {
                        contactsInfos.add(contactsInfo);
                    } else if (phonePinyin != null && pinyin != null && phonePinyin.contains(pinyin)) {
                        pinyinInfos.add(contactsInfo);
                    } else {
                        otherContactsInfos.add(contactsInfo);
                    }
                }
            }
        } catch (Exception e) {
            AILog.e(TAG, "queryContactsByName failed with: name = " + name + ", pinyin = " + pinyin + "", e);
        } finally {
            if (c != null) {
                c.close();
            }
            // Close only if open succeeded, so that open and close calls stay paired.
            if (phoneDb != null) {
                PhoneDatabaseManager.getInstance().closeDatabase();
            }
        }

        // Buckets are joined in rank order, and each keeps cursor order.
        contactsInfos.addAll(pinyinInfos);
        contactsInfos.addAll(otherContactsInfos);

        AILog.d(TAG, "queryContactsByName(), contact size: " + contactsInfos.size());
        return contactsInfos;
    }

    @Override
    public List<ContactsInfo> queryContactsByNumber(String phoneNumber) {

        // Empty or null input returns null without touching the database.
        if (TextUtils.isEmpty(phoneNumber)) {
            AILog.e(TAG, "queryContactsByNumber: the number is null !");
            return null;
        }
        Cursor c = null;

        // Stays null if opening or querying throws, or if the cursor is null, so callers may get
        // null as well as an empty list.
        List<ContactsInfo> contactsInfos = null;
        SQLiteDatabase phoneDb = null;
        try {

            phoneDb = PhoneDatabaseManager.getInstance().openDatabase();
            c = PhoneDatabaseManager.getInstance().queryContactsByNumber(phoneDb, phoneNumber);
            if (c == null) {
                AILog.d(TAG, "queryContactsByNumber: 没有搜索到");
            }

            if (c != null) {
                contactsInfos = new ArrayList<>();

                while (c.moveToNext()) {
                    String processName = c.getString(c.getColumnIndex("process_name"));
                    String originalName = c.getString(c.getColumnIndex("original_name"));
                    String phone = c.getString(c.getColumnIndex("phone_number"));
                    String type = c.getString(c.getColumnIndex("type"));
                    String flag = c.getString(c.getColumnIndex("flag"));
                    String location = c.getString(c.getColumnIndex("location"));
                    String operator = c.getString(c.getColumnIndex("operator"));

                    ContactsInfo.PhoneInfo phoneInfo = new ContactsInfo.PhoneInfo(phone, flag, type, location, operator);
                    ContactsInfo contactsInfo = new ContactsInfo();
                    contactsInfo.setOriginalName(originalName);
                    contactsInfo.setProcessName(processName);
                    contactsInfo.addPhoneInfo(phoneInfo);

                    AILog.d(TAG, "queryContactsByNumber(), contact: " + contactsInfo);

                    contactsInfos.add(contactsInfo);
                }

            }
        } catch (Exception e) {
            AILog.e(TAG, "queryContactsByNumber failed with: number = " + phoneNumber + "", e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (phoneDb != null) {
                PhoneDatabaseManager.getInstance().closeDatabase();
            }
        }
        return contactsInfos;
    }


    @Override
    public int queryContactsCount() {
        int count = 0;

        // Opened outside the try, so if openDatabase throws, nothing is closed and the exception
        // reaches the caller.
        SQLiteDatabase phoneDb = PhoneDatabaseManager.getInstance().openDatabase();
        Cursor c = null;

        try {
            // Unlike the other queries there is no catch, so query errors propagate; the count is
            // the first column of the first row.
            c = PhoneDatabaseManager.getInstance().queryContactsCount(phoneDb);
            c.moveToFirst();
            count = c.getInt(0);
        } finally {
            // Closing here returns the open counter to zero, as the other queries do.
            if (c != null) {
                c.close();
            }
            PhoneDatabaseManager.getInstance().closeDatabase();
        }

        return count;
    }
}
