/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement (android-database-sqlcipher):
 * a compiled statement of Android's own SQLite (android.database.sqlite.SQLiteStatement), with the
 * members the app calls. Android's SQL errors come out as net.sqlcipher.SQLException.
 */
package net.sqlcipher.database;

public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    /** Runs the insert and returns the new row id, or -1 if no row was inserted. */
    public long executeInsert() {
        try {
            return statement.executeInsert();
        } catch (android.database.SQLException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public void close() {
        statement.close();
    }
}
