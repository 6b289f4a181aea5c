// Stand-in for SQLCipher's cursors (native library, not loadable here): wraps the
// android.database.sqlite cursor that does the work.
package net.sqlcipher;

import android.database.CursorWrapper;

public class CursorAdapter extends CursorWrapper implements Cursor {
    public CursorAdapter(android.database.Cursor cursor) {
        super(cursor);
    }
}
