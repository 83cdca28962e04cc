/*
 * RxJava Function that pairs the fixed NoteDetail with each incoming NoteRestoreContentData.
 */
package unnamed

import io.reactivex.functions.Function

class SourcePairMapper<T, R>(private val source: NoteDetail) : Function<T, R> {

    override fun apply(t: T): R {
        return Pair(source, t as NoteRestoreContentData) as R
    }
}
