/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (android-database-sqlcipher): the cursor type that
 * the stand-in net.sqlcipher.database.SQLiteDatabase returns, over a cursor of Android's own SQLite.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
