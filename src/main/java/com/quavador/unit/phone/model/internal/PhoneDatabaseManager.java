/*
 * Stores contacts and call records in the SQLite database that PhoneSQLiteHelper provides, and
 * reads them back by name, pinyin, number or recency. One shared instance reference-counts one
 * writable handle: initialize must run first to create the helper and counter, and every
 * openDatabase needs a matching closeDatabase. The insert methods open this database and
 * AssistDatabaseManager's, fill each number's location and operator from the latter, and write
 * inside one transaction on the phone database, so a failure rolls back every row. Query methods
 * take an already-open handle and return a Cursor for the caller to close. Contacts are found
 * through contacts_pinyin, rows of $-wrapped pinyin spellings linked to contacts_main by
 * process_name.
 */
package com.quavador.unit.phone.model.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.model.internal.utils.PhoneSQLiteHelper;
import com.quavador.unit.phone.model.internal.utils.PinYinResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 联系人和通话记录的数据库基本操作接口，保证多个模块使用数据库同一个接口
 */
public class PhoneDatabaseManager {
    private static final String TAG = "PhoneDatabaseManager";
    /**
     * Caps the rows queryCallRecords returns, one per distinct number.
     */
    private static final int MAX_RECORDS = 16;//通话纪录条数限制
    /**
     * Count of unbalanced openDatabase calls; initialize creates it, so openDatabase cannot run
     * before initialize.
     */
    private AtomicInteger openCounter;
    private Context mContext = null;
    private SQLiteDatabase phoneDatabase;
    private PhoneSQLiteHelper phoneSQLiteHelper;

    /**
     * Private so every caller goes through getInstance and shares one counter and one handle.
     */
    private PhoneDatabaseManager(){}

    private static class SingletonHolder {
        private static final PhoneDatabaseManager sInstance = new PhoneDatabaseManager();
    }
    public static PhoneDatabaseManager getInstance(){
        return SingletonHolder.sInstance;
    }

    /**
     * initialize 初始化 创建数据库 以及表格
     * @param context 系统句柄
     */
    public synchronized void initialize(Context context) {
        // Only the first call takes effect; later calls, whatever context they pass, leave the
        // helper and counter unchanged.
        if (phoneSQLiteHelper == null) {
            this.mContext = context;
            phoneSQLiteHelper = new PhoneSQLiteHelper(mContext);
            openCounter = new AtomicInteger();
        }
    }

    /**
     * <p>打开数据库并计数，多处同时使用时只在首次调用时真正打开，
     * 最后一次关闭时才真正关闭。</p>
     * @description 打开数据库
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the 0 to 1 step opens. If getWritableDatabase throws, the increment is undone, so
        // the count stays 0 and the next call tries the open again instead of returning a stale
        // handle.
        if (openCounter.incrementAndGet() == 1) {
            try {
                phoneDatabase = phoneSQLiteHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                openCounter.decrementAndGet();
                throw e;
            }
        }
        return phoneDatabase;
    }

    /**
     * @description 关闭数据库
     */
    public synchronized void closeDatabase() {
        // Only the call that brings the count back to 0 closes the handle.
        if (openCounter.decrementAndGet() == 0) {
            try {
                phoneDatabase.close();
            } catch (Exception e) {
                AILog.e(TAG, "closeDatabase: failed", e);
            }
        }
    }

    /**
     * @description 删除所有通话记录
     * @return boolean true 删除成功 false 删除失败
     */
    public boolean deleteAllRecords() {
        AILog.d(TAG, "deleteAllRecords");
        SQLiteDatabase phoneDb = null;
        boolean isSuccess = false;
        try {
            phoneDb = openDatabase();
            // The two statements run without a transaction, so each commits on its own.
            phoneDb.execSQL("DELETE FROM records_call");
            // Resetting the sqlite_sequence row makes AUTOINCREMENT ids start again at 1; if the
            // table has no such row, the UPDATE changes nothing.
            phoneDb.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'records_call';");
            isSuccess = true;
        } catch (Exception e) {
            AILog.e(TAG, "deleteAllRecords failed", e);
        } finally {
            // phoneDb is non-null only when openDatabase returned, so each successful open gets
            // exactly one close, and a failed open has already undone its own increment.
            if (phoneDb != null) {
                closeDatabase();
            }
        }
        return isSuccess;
    }

    /**
     * @description 删除联系人数据
     * @return boolean true 删除成功 false 删除失败
     */
    public boolean deleteAllContacts() {
        AILog.d(TAG, "deleteAllContacts: ");
        SQLiteDatabase phoneDb = null;
        boolean isSuccess = false;
        try {
            phoneDb = openDatabase();
            // Both contact tables are cleared, since name searches join them on process_name.
            phoneDb.execSQL("DELETE FROM contacts_main");
            phoneDb.execSQL("DELETE FROM contacts_pinyin");
            phoneDb.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'contacts_main';");
            phoneDb.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'contacts_pinyin';");
            isSuccess = true;
        } catch (Exception e) {
            AILog.e(TAG, "deleteAllContacts failed", e);
        } finally {
            if (phoneDb != null) {
                closeDatabase();
            }
        }
        return isSuccess;
    }

    /**
     * @param phoneDb 通话记录数据库
     * @description 查询最近的通话记录，每个号码一条，最多MAX_RECORDS条
     */
    public Cursor queryCallRecords(SQLiteDatabase phoneDb) {
        // With max() in an aggregate query, SQLite takes the bare columns (type, count, location,
        // operator) from the row holding the latest time, so each number shows its most recent
        // call. The LEFT JOIN keeps numbers with no contact and leaves original_name null for
        // them, and ordering by the time alias keeps the 16 most recently called numbers.
        String querySql = "SELECT contacts_main.original_name,"
                + "records_call.number,"
                + "records_call.type,"
                + "records_call.count,"
                + "max(records_call.time) as time,"
                + "records_call.location,"
                + "records_call.operator"
                + " FROM records_call"
                + " LEFT JOIN contacts_main"
                + " ON records_call.number = contacts_main.phone_number"
                + " GROUP BY number ORDER BY time DESC limit " + MAX_RECORDS;
        AILog.d(TAG, "queryCallRecords: query sql = " + querySql);
        // The cursor reads through the caller's handle, so the caller closes it before closing the
        // database.
        Cursor cursor = phoneDb.rawQuery(querySql, null);
        AILog.d(TAG, "queryCallRecords: query end");
        return cursor;
    }

    /**
     * @param phoneDb 联系人数据库
     * @param name  查询关键词
     * @description 通过联系人名字查询
     */
    public Cursor queryContactsByName(SQLiteDatabase phoneDb, String name) {
        // 查询流程:
        // 1.将名字转换为拼音组合，取第一个组合。
        // 2.从contacts_pinyin中模糊匹配该拼音。
        // 3.用contacts_main根据process name匹配获取联系人详细信息
        ArrayList<ArrayList<String>> pinyin = PinYinResolver.resolveToPinYin(mContext, name);
        // Only the first combination is searched; the array length appears only in the log.
        String[] pinyins = PinYinResolver.combinationOf(pinyin);
        // The INNER JOIN drops pinyin rows without a contacts_main row, and GROUP BY returns one
        // row per phone number, at most 20.
        String querySql = "SELECT contacts_pinyin.process_name,"
                + "contacts_pinyin.pinyin,"
                + "original_name,"
                + "phone_number,"
                + "flag,"
                + "type,"
                + "location,"
                + "operator FROM "
                + "contacts_pinyin INNER JOIN "
                + "contacts_main ON "
                + "contacts_pinyin.process_name = "
                + "contacts_main.process_name"
                + " WHERE pinyin LIKE ? "
                + " GROUP BY phone_number LIMIT 20";

        AILog.d(TAG, "queryContactsByName: query sql = " + querySql);
        AILog.d(TAG, "queryContactsByName: name = " + name + " | pinyin = " + pinyins[0] + " |pinyins.length = " + pinyins.length);

        // Example: a name resolving to "$hao$lk$" gives the pattern "%$hao$lk$%". This matches
        // stored "$...$" entries only on syllable boundaries.
        Cursor cursor = phoneDb.rawQuery(querySql, new String[]{"%" + pinyins[0] + "%"});
        AILog.d(TAG, "queryContactsByName: query end");
        return cursor;
    }

    /**
     * @param phoneDb    联系人数据库
     * @param pinyins 查询关键词
     * @description 通过拼音查询
     */
    public Cursor queryContactsByPinyin(SQLiteDatabase phoneDb, String pinyins) {
        AILog.d(TAG, "queryContactsByPinyin with: phoneDb = " + phoneDb + ", pinyins = " + pinyins);
        Cursor cursor = null;
        // Null or empty input returns a null cursor, which callers must check for.
        if (!TextUtils.isEmpty(pinyins)) {
            // Distinct (pinyin, process_name) pairs whose pinyin matches the pattern.
            String tempSql =
                    "(SELECT contacts_pinyin.process_name"
                            + ",contacts_pinyin.pinyin"

                            + " FROM contacts_pinyin"

                            + " WHERE contacts_pinyin.pinyin LIKE ?"
                            + " GROUP BY contacts_pinyin.pinyin,contacts_pinyin.process_name)"

                            + " temp ";
            // The join uses substring LIKE, so a matched process_name also picks every
            // contacts_main row whose process_name contains it: if 张三 matches, a contact stored as
            // 张三丰 is joined too. GROUP BY then keeps one row per phone number.
            String querySql2 = "SELECT temp.process_name,"
                    + "temp.pinyin,"
                    + "contacts_main.original_name,"
                    + "contacts_main.phone_number,"
                    + "contacts_main.flag,"
                    + "contacts_main.type,"

                    + "contacts_main.location,"
                    + "contacts_main.operator"

                    + " FROM " + tempSql

                    + "INNER JOIN contacts_main ON "
                    + "contacts_main.process_name LIKE '%' || (temp.process_name) || '%'"
                    + " GROUP BY phone_number";
            AILog.d(TAG, "queryContactsByName: query sql = " + querySql2);
            AILog.d(TAG, "queryContactsByName: pinyins = " + inflateVowel(pinyins));
            // The pattern is the delimited input inside % wildcards, so hao lk searches for
            // %$hao$lk$%.
            cursor = phoneDb.rawQuery(querySql2, new String[]{"%" + inflateVowel(pinyins) + "%"});
        }
        return cursor;
    }

    public Cursor queryContactsByNumber(SQLiteDatabase phoneDb, String number) {
        String querySql = "SELECT phone_number,"
                + "process_name,"
                + "flag,"
                + "type,"
                + "location,"
                + "operator,"
                + "original_name"

                + " FROM contacts_main"
                + " WHERE phone_number = ? ";
        AILog.d(TAG, "queryContactsByNumber: query sql = " + querySql);
        // Exact match on the stored number; if the same number is saved under several contacts,
        // several rows come back.
        return phoneDb.rawQuery(querySql, new String[]{number});
    }

    public Cursor queryContactsCount(SQLiteDatabase phoneDb) {
        // The inner query yields one row per distinct original_name and the outer query counts
        // those rows, so a contact stored with three numbers counts once, two contacts sharing a
        // name count once, and all null names form a single group.
        String querySql = "select count(*)"
                + " from (select count(*) from "
                + "contacts_main group by original_name)";
        AILog.d(TAG, "queryContactsByNumber: query sql = " + querySql);
        return phoneDb.rawQuery(querySql, null);
    }

    /**
     * @param lstOfRecords 插入通话记录到数据库
     * @return boolean true 插入成功 false 插入失败
     * @description 插入通话记录
     */
    public boolean insertCallRecords(List<CallRecords> lstOfRecords) {
        AILog.d(TAG, "insertCallRecords with: lstOfRecords = " + lstOfRecords);
        // An empty list returns false without opening either database.
        if (lstOfRecords == null || lstOfRecords.size() < 1) {
            AILog.e(TAG, "insertCallRecords: the list is null !");
            return false;
        }
        SQLiteDatabase phoneDb = null;
        SQLiteDatabase assistDatabase = null;
        try {
            phoneDb = openDatabase();
            // If this open throws, phoneDb is already open and finally still closes it, while
            // assistDatabase stays null and its close is skipped.
            assistDatabase = AssistDatabaseManager.getInstance().openDatabase();
            // The transaction covers only the phone database; the assist handle is only queried.
            phoneDb.beginTransaction();
            String insertNameSql = "INSERT INTO records_call"
                    + " (name,"
                    + "number,"
                    + "type,"
                    + "count,"
                    + "time,"
                    + "location,"
                    + "operator"
                    + ") VALUES(?, ?, ?, ?, ?, ?, ?)";
            AILog.v(TAG, "insertContacts: insertNameSql = " + insertNameSql);
            for (CallRecords records : lstOfRecords) {
                if (records != null) {
                    String location;
                    String operator;
                    String number = records.getNumber();
                    operator = records.getOperator();
                    // Location is always looked up from the number; the operator comes from the
                    // record and falls back to the lookup only when it is empty.
                    location = AssistDatabaseManager.getInstance().getAttribution(assistDatabase, number);
                    if (TextUtils.isEmpty(operator)) {
                        operator = AssistDatabaseManager.getInstance().getOperator(assistDatabase, number);
                    }
                    phoneDb.execSQL(insertNameSql, new Object[]{
                            records.getName(),
                            records.getNumber(),
                            records.getType(),
                            String.valueOf(records.getCount()),
                            records.getTime(),
                            location,
                            operator
                    });
                }
            }
            // Without this mark, endTransaction in finally rolls back every row inserted so far.
            phoneDb.setTransactionSuccessful();
        } catch (Exception e) {
            AILog.e(TAG, "insertCallRecords: failed", e);
            // Returning here still runs finally, which ends the transaction and closes both
            // handles.
            return false;
        } finally {
            if (phoneDb != null) {
                // inTransaction is false if beginTransaction itself failed, and endTransaction is
                // skipped in that case.
                if (phoneDb.inTransaction()) {
                    phoneDb.endTransaction();
                }
                closeDatabase();
            }
            if (assistDatabase != null) {
                AssistDatabaseManager.getInstance().closeDatabase();
            }
        }
        return true;
    }

    /**
     * @param list 插入联系人到数据库
     * @return boolean true 插入成功 false 插入失败
     * @description 插入联系人信息
     */
    public boolean insertContacts(List<ContactsInfo> list) {
        if (list == null || list.size() < 1) {
            AILog.e(TAG, "insertContacts: the arg list is null !");
            return false;
        }
        AILog.d(TAG, "insertContacts with: list = " + list.size());
        SQLiteDatabase phoneDb = null;
        SQLiteDatabase assistDatabase = null;
        try {
            phoneDb = openDatabase();
            assistDatabase = AssistDatabaseManager.getInstance().openDatabase();
            // One transaction spans both tables, so the main rows and the pinyin rows are
            // committed together or rolled back together.
            phoneDb.beginTransaction();
            // insert into contacts Main Table
            insertMain(phoneDb, assistDatabase, list);

            // insert into contacts pinyin Table
            insertPinyin(phoneDb, list);
            phoneDb.setTransactionSuccessful();
        } catch (Exception e) {
            AILog.e(TAG, "insertContacts failed with: list = " + list.size(), e);
            return false;
        } finally {
            if (phoneDb != null) {
                if (phoneDb.inTransaction()) {
                    phoneDb.endTransaction();
                }
                closeDatabase();
            }
            if (assistDatabase != null) {
                AssistDatabaseManager.getInstance().closeDatabase();
            }
        }
        return true;
    }

    /**
     * Writes one contacts_main row for each phone number of each contact, repeating the contact's
     * original and process names on every row.
     */
    private void insertMain(SQLiteDatabase database,SQLiteDatabase assistDatabase, List<ContactsInfo> lstOfContacts) {
        String insertNumSql = "INSERT INTO contacts_main"
                + " (original_name,"
                + "process_name,"
                + "phone_number,"
                + "flag,"
                + "type,"
                + "location,"
                + "operator"
                + ") VALUES(?, ?, ?, ?, ?, ?, ?)";
        AILog.d(TAG, "insertContacts: insertNumSql = \n" + insertNumSql);
        String originalName = null;
        String processName = null;
        String phoneNumber = null;
        String location = null;
        String operator = null;
        List<ContactsInfo.PhoneInfo> phoneInfos = null;
        for (ContactsInfo contacts : lstOfContacts) {
            // Contacts that are null or lack a process name are skipped here and in insertPinyin,
            // so both tables cover the same process names; a contact with no numbers still gets
            // pinyin rows but no main row.
            if (contacts != null && !TextUtils.isEmpty(contacts.getProcessName())) {
                originalName = contacts.getOriginalName();
                processName = contacts.getProcessName();
                phoneInfos = contacts.getPhoneInfos();
                if (phoneInfos != null && phoneInfos.size() > 0) {
                    for (ContactsInfo.PhoneInfo info : phoneInfos) {
                        if (info != null) {
                            phoneNumber = info.getNumber();
                            operator = info.getOperator();
                            // Location always comes from the lookup; a non-empty operator already
                            // in the PhoneInfo is kept.
                            location = AssistDatabaseManager.getInstance().getAttribution(assistDatabase, phoneNumber);
                            if (TextUtils.isEmpty(operator)) {
                                operator = AssistDatabaseManager.getInstance().getOperator(assistDatabase, phoneNumber);
                            }
                            database.execSQL(insertNumSql, new Object[]{
                                    originalName,
                                    processName,
                                    info.getNumber(),
                                    info.getFlag(),
                                    info.getType(),
                                    location,
                                    operator});
                        }
                    }
                }
            }
        }
    }

    /**
     * @param lstOfContacts 查询插入联系人发音
     * @description 插入联系人发音信息
     */
    private void insertPinyin(SQLiteDatabase database, List<ContactsInfo> lstOfContacts) {

        String insertPinyinSql = "INSERT INTO contacts_pinyin"
                + " (process_name,"
                + "pinyin"
                + ") VALUES(?, ?)";
        AILog.d(TAG, "insertContacts: insertNameSql = \n" + insertPinyinSql);
        String processName = null;
        String pinyin = null;
        int defExPySize; //联系人数量过多时，限制每个联系人的拼音组合数量
        // More than 5000 contacts lowers the value passed to hz2py from 1000 to 200: 6000 contacts
        // use 200, and exactly 5000 use 1000.
        if (lstOfContacts.size() > 5000) {
            defExPySize = 200;
        } else {
            defExPySize = 1000;
        }
        long starTime = System.currentTimeMillis();
        for (ContactsInfo contacts : lstOfContacts) {
            if (contacts != null && !TextUtils.isEmpty(contacts.getProcessName())) {
                processName = contacts.getProcessName();
                Set<String> pinYinSet = PinYinResolver.hz2py(processName, defExPySize);
                for (String temp : pinYinSet) {
                    if (!TextUtils.isEmpty(temp)) {
                        // Wrapping each spelling in $, the delimiter inflateVowel adds to search
                        // input, means a pattern such as %$hao$% matches only where a stored
                        // spelling has $ on both sides of hao.
                        pinyin = "$" + temp + "$";
                        database.execSQL(insertPinyinSql, new Object[]{processName, pinyin});
                    }
                }

            }
        }
        //清除拼音cache
        PinYinResolver.clearHz2pyMap();
        // The timing is only logged.
        long endTime = System.currentTimeMillis();
        AILog.i(TAG, "insertPinyin: insert contacts in database use time = " + (endTime - starTime) + " ms");
    }
    /**
     * 用$包裹拼音并以$替换空格，使模糊匹配按音节边界进行，
     * 如 "hao lk" 转换成 "$hao$lk$"。
     * @param originalPinyin 需要处理的拼音，如 : hao lk
     */
    private String inflateVowel(String originalPinyin) {
        AILog.d(TAG, "inflateVowel with: originalPinyin = " + originalPinyin);
        // Null or empty input becomes the empty string.
        if (TextUtils.isEmpty(originalPinyin)) {
            originalPinyin = "";
        } else if (!TextUtils.isEmpty(originalPinyin)) {
            // Each space becomes $, so two spaces leave an empty segment: hao  lk gives $hao$$lk$.
            originalPinyin = ("$" + originalPinyin + "$").replace(" ", "$");
        }
        return originalPinyin;
    }

    /**
     * 保存联系人
     *
     * @param list 联系人信息
     * @return 返回插入是否成功
     */
    public boolean saveContacts(List<ContactsInfo> list) {
        // A null or empty list returns false without touching the database.
        if (list == null || list.size() <= 0) {
            AILog.e(TAG, "syncContacts: the list is null !");
            return false;
        }

        AILog.d(TAG, "saveContacts with: list = " + list.size());
        boolean saveOk = false;
        if (list.size() > 0) {
            AILog.d(TAG, "saveContactsToDB()");
            // Nothing is deleted first; emptying the contact tables is the separate cleanContacts
            // call.
            saveOk = insertContacts(list);
            AILog.i(TAG, "saveContactsToDB():" + (saveOk ? "success" : "failed"));
        }
        return saveOk;
    }


    /**
     * 清除联系人
     */
    public void cleanContacts() {
        AILog.d(TAG, "clean Contacts.");
        // The result is only logged, so a failed clear is not visible to the caller.
        boolean clearOk = deleteAllContacts();
        AILog.d(TAG, "clearContacts: isClean = " + clearOk);
    }
}
