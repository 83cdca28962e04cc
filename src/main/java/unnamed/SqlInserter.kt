package unnamed

import net.sqlcipher.SQLException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteStatement

internal class SqlInserter(
    private val mDb: SQLiteDatabase,
    private val mTableName: String,
    private val columnCount: Int
) {

    /**
     * Plain INSERT text, built once and reused until close clears it.
     */
    private var insertSql: String? = null
    private var replaceStatement: SQLiteStatement? = null
    private var insertStatement: SQLiteStatement? = null
    private var bindStatement: SQLiteStatement? = null
    /**
     * Last bound parameter position; prepareReplace resets it to 0.
     */
    private var bindIndex = 0
    private var columnIndexes: HashMap<String, Int>? = null
    /**
     * 1-based column positions that get a literal '' instead of a placeholder; they only matter
     * when the SQL is first built.
     */
    private val ignoredColumns = hashSetOf<Int>()

    fun <T> bindAll(values: Iterable<T>, howToBind: (T) -> Unit) {
        for (value in values) {
            howToBind(value)
        }
    }

    fun bindString(value: String?) {
        bindStatement!!.bindString(index(), value)
    }

    fun bindLong(value: Long) {
        bindStatement!!.bindLong(index(), value)
    }

    fun prepareReplace(ignoreColumns: List<Int>) {
        ignoredColumns.addAll(ignoreColumns)
        bindIndex = 0

        if (replaceStatement == null) {
            if (insertSql == null) {
                createInsertSql(columnCount)
            }
            // substring(6) drops the leading INSERT and keeps " INTO table (...) VALUES...".
            val sqlStatement = "INSERT OR REPLACE" + insertSql!!.substring(6)
            replaceStatement = mDb.compileStatement(sqlStatement)
        }
        val statement = replaceStatement!!
        // Values from the previous row are cleared, so each row binds afresh.
        statement.clearBindings()
        bindStatement = statement
    }

    private fun createInsertSql(rowCount: Int) {
        val queryBuilder = StringBuilder(128)
        queryBuilder.append("INSERT INTO ").append(mTableName).append(" (")
        val valuesBuilder = StringBuilder(128)
        valuesBuilder.append("VALUES")

        val cursor = mDb.rawQuery("PRAGMA table_info(" + mTableName + ")", null)
        try {
            columnIndexes = HashMap(cursor.count)
            var currentIndex = 1
            val valuesRowBuilder = StringBuilder()
            valuesRowBuilder.append("(")

            while (cursor.moveToNext()) {
                val columnName = cursor.getString(1)
                columnIndexes!![columnName] = currentIndex
                queryBuilder.append("'").append(columnName).append("'")
                if (ignoredColumns.contains(currentIndex)) {
                    valuesRowBuilder.append("''")
                } else {
                    valuesRowBuilder.append("?")
                }
                // Example: columns a, b, c with position 2 ignored give ('a', 'b', 'c') and the
                // tuple (?, '', ?), .
                queryBuilder.append(if (currentIndex == cursor.count) ") " else ", ")
                if (currentIndex == cursor.count) {
                    valuesRowBuilder.append("), ")
                } else {
                    valuesRowBuilder.append(", ")
                }
                currentIndex++
            }

            for (i in 0 until rowCount) {
                valuesBuilder.append(valuesRowBuilder)
            }

            // Turns the last tuple's trailing comma into a semicolon, e.g. VALUES(?, '', ?); for
            // one tuple.
            valuesBuilder.replace(valuesBuilder.length - 2, valuesBuilder.length - 1, ";")
        } finally {
            cursor.close()
        }
        queryBuilder.append(valuesBuilder)
        insertSql = queryBuilder.toString()
    }

    // returns -1 if the insert throws an SQLException
    fun executeInsert(): Long {
        val statement = bindStatement
            ?: throw IllegalStateException("you must prepare this inserter before calling execute")
        var rowId: Long = -1

        try {
            rowId = statement.executeInsert()
        } catch (e: SQLException) {
            /* ignore */
        } finally {
            // The binding is cleared even on failure, so a second execute without prepareReplace
            // throws.
            bindStatement = null
        }

        return rowId
    }

    /**
     * Pre-increment makes the first bind use position 1, since SQLite parameters are 1-based.
     */
    fun index() = ++bindIndex

    fun close() {
        ignoredColumns.clear()
        insertStatement?.close()
        insertStatement = null
        replaceStatement?.close()
        replaceStatement = null
        insertSql = null
        columnIndexes = null
    }
}
