/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils (android-database-sqlcipher): the one member
 * the app calls, handed on to android.database.DatabaseUtils.
 */
package net.sqlcipher;

public class DatabaseUtils {

    /** Quotes a value as an SQL string literal, doubling any single quotes in it. */
    public static String sqlEscapeString(String value) {
        return android.database.DatabaseUtils.sqlEscapeString(value);
    }
}
