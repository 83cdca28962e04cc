/*
 * Adapts an Android SQLiteStatement to SqlStatement; it hands the statement to the base class and
 * passes executeInsert and executeUpdateDelete straight through to it.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementWrapper extends BaseStatementWrapper implements SqlStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return statement.executeUpdateDelete();
    }

}
