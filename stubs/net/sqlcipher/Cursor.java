// Stand-in for SQLCipher's net.sqlcipher.Cursor (native library, not loadable here): the plain
// android.database.Cursor interface under SQLCipher's name.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
