/*
 * Replaces the stored News rows for one watch value and team index with the given list. The
 * existing rows are deleted first, then each item is converted by toNewsValues and inserted within
 * a single transaction.
 */
package unnamed

import com.peltavex.teamup.data.model.NewsInfo
import net.sqlcipher.SQLException
import io.reactivex.functions.Consumer

class NewsReplaceAction(private val owner: NewsManager, private val teamIndex: Long, private val watch: Int) :
    Consumer<List<NewsInfo>> {

    override fun accept(news: List<NewsInfo>) {
        owner.database.run {
            // The old rows are deleted before the transaction begins, so only the inserts below
            // are covered by it.
            db.delete(
                "News", "watch = ? AND team_index = ?",
                arrayOf(watch.toString(), teamIndex.toString())
            )
            db.beginTransaction()
            try {
                for (item in news) {
                    val value = toNewsValues(item, watch)
                    db.insert("News", null, value)
                }

                db.setTransactionSuccessful()
            } catch (e: SQLException) {
                // The exception is logged and not rethrown, so the transaction ends without being
                // marked successful and the inserts roll back.
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }
        }
    }
}
