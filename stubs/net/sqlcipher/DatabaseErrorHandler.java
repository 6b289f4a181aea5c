// Stand-in for SQLCipher's net.sqlcipher.DatabaseErrorHandler (native library, not loadable here).
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
