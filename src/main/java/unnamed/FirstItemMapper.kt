/*
 * Maps a list of FeedWriterInfo to its first element; an empty list throws
 * IndexOutOfBoundsException.
 */
package unnamed

import io.reactivex.functions.Function

object FirstItemMapper : Function<List<FeedWriterInfo>, FeedWriterInfo> {
    override fun apply(it: List<FeedWriterInfo>) = it[0]
}
