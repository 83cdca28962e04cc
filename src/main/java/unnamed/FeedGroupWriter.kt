/*
 * Replaces the stored fixed feed group ids with the received list in two steps: one transaction
 * clears FixedFeedGroups, then a second inserts each id. Because the steps commit separately, a
 * failed insert batch rolls back to an empty table, and the inserts still run when the delete
 * failed.
 */
package unnamed

import android.content.ContentValues
import io.reactivex.functions.Consumer
import net.sqlcipher.SQLException

internal class FeedGroupWriter(private val owner: FeedGroupRepository2) : Consumer<List<Long>> {
    override fun accept(groupIds: List<Long>) {
        with(owner.dbManager) {
            database.beginTransaction()
            try {
                database.execSQL("delete from FixedFeedGroups")
                // Marking success before endTransaction is what commits the delete; if an
                // exception is thrown, this is skipped and the delete rolls back.
                database.setTransactionSuccessful()
            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                database.endTransaction()
            }
        }

        with(owner.dbManager) {
            database.beginTransaction()
            try {
                groupIds.forEach {
                    val values = ContentValues()
                    values.put("fixed_feed_group", it)
                    // 5 replaces the existing row on conflict
                    database.insertWithOnConflict("FixedFeedGroups", null, values, 5)
                }
                // Reached only if every insert succeeded, so the batch commits whole or not at
                // all; only SQLException is caught here, and other exceptions leave after
                // endTransaction rolls back.
                database.setTransactionSuccessful()
            } catch (e: SQLException) {
                e.printStackTrace()
            } finally {
                database.endTransaction()
            }
        }
    }
}
