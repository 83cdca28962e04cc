package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.model.NewsInfo
import net.sqlcipher.SQLException
import java.util.concurrent.Callable

internal class NewsListLoader(repository: NewsManager, teamIndex: Long, watch: Int, limit: Int) :
    Callable<List<NewsInfo>> {
    private val repository: NewsManager = repository
    private val teamIndex: Long = teamIndex
    private val watch: Int = watch
    private val limit: Int = limit

    override fun call(): List<NewsInfo> {
        val database: DatabaseHelper = this.repository.database
        var cursor: Cursor? = null
        val newsInfos: MutableList<NewsInfo> = ArrayList<NewsInfo>()
        database.sqlDb.beginTransaction()
        try {
            try {
                // Rows must match both watch and teamIndex and come newest first, at most limit
                // rows. Query errors are only printed and leave cursor null.
                cursor =
                    database.sqlDb.query(
                        false, "News",
                        null,
                        "watch = ? AND team_index = ?", arrayOf(
                            watch.toString(),
                            teamIndex.toString()
                        ),
                        null as String?,
                        null as String?,
                        "created DESC",
                        limit.toString()
                    )
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    newsInfos.add(NewsInfo(cursor))
                    while (cursor.moveToNext()) {
                        newsInfos.add(NewsInfo(cursor))
                    }
                }
            }
            // Reached even after a printed query error, so the transaction is still marked
            // successful.
            database.sqlDb.setTransactionSuccessful()
        } catch (e: SQLException) {
            e.printStackTrace()
        } finally {
            // Runs whether reading succeeded or threw a SQLException: the transaction ends, then
            // the cursor closes.
            database.sqlDb.endTransaction()
            if (cursor != null) {
                cursor.close()
            }
        }
        // Never null. After a SQLException mid-read it holds the rows read so far.
        return newsInfos
    }
}
