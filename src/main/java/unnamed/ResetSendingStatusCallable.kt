package unnamed

import java.util.concurrent.Callable

/**
 * Returns the number of rows updated. d() runs only after the update succeeds, while both c()
 * calls always run, even when the update throws.
 */
internal class ResetSendingStatusCallable(private val database: ChatDatabase) : Callable<Long> {
    override fun call(): Long {
        val dao = database.db.recordLookup() as MessageDaoImpl
        val statement = dao.resetStatusStatement.a()
        dao.database.b()
        try {
            // failed sends get the failed status, pending sends the sending status
            statement.bindLong(1, dao.statusConverter.toValue(SendStatus.SendFailed))
            statement.bindLong(2, dao.statusConverter.toValue(SendStatus.Sending))
            val count = statement.executeUpdateDelete().toLong()
            dao.database.d()
            return count
        } finally {
            dao.database.c()
            dao.resetStatusStatement.c(statement)
        }
    }
}
