/*
 * Stand-in for SQLCipher's net.sqlcipher.SQLException (android-database-sqlcipher). SQLCipher's
 * native code runs on Android only, so this stand-in hands the work on to Android's own SQLite
 * (android.database.sqlite); the database is not encrypted.
 * It extends android.database.SQLException so that catches of either type see it.
 */
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
