/*
 * Holds the database file name, the schema version and the table and column name strings that
 * PhoneSQLiteHelper builds its CREATE TABLE statements from, so the schema and any code that reads
 * it share one set of identifiers.
 */
package com.quavador.unit.phone.model.internal.utils;

public class DataBaseProtocol {
    //数据库名称
    public static final String DATABASE_NAME = "phone.db";
    //数据库版本
    public static final int DATABASE_VERSION = 1;

    public static class TableName {
        public static final String CONTACTS_MAIN = "contacts_main";
        public static final String CONTACTS_PINYIN = "contacts_pinyin";
        public static final String QUERY_TEMP = "temp";
        public static final String RECORDS_CALL = "records_call";
    }

    /**
     * CONTACTS_MAIN
     */
    public static class ContactsColumns {
        /**
         * Each table's key column is created as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
         * assigns it on insert.
         */
        public static final String _ID = "_id";

        public static final String ORIGINAL_NAME = "original_name";

        public static final String PROCESS_NAME = "process_name";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String FLAG = "flag";

        public static final String TYPE = "type";
        public static final String LOCATION = "location";
        public static final String OPERATOR = "operator";
    }

    public static class PinYinColumns {
        public static final String _ID = "_id";

        public static final String PROCESS_NAME = "process_name";
        public static final String PINYIN_NAME = "pinyin";
    }

    public static class CallRecordsColumns {
        public static final String _ID = "_id";

        public static final String NAME = "name";
        public static final String NUMBER = "number";
        public static final String TYPE = "type";
        public static final String TIME = "time";
        public static final String COUNT = "count";
        /**
         * LOCATION and OPERATOR hold the same strings as the ContactsColumns fields, so both
         * tables use identical column names for them.
         */
        public static final String LOCATION = "location";
        public static final String OPERATOR = "operator";


    }
}
