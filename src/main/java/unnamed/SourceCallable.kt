/*
 * When called, loads primary users for fileId and the given item indices from the repository's
 * database.
 */
package unnamed

import java.util.concurrent.Callable

class SourceCallable<V>(
    val source: TeamUserRepository,
    val fileId: Long,
    val items: List<*>
) : Callable<V> {

    override fun call(): V {
        return source.database.getPrimaryUsers(fileId, items as List<Long>) as V
    }
}
