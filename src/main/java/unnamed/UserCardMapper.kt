/*
 * An Rx mapping step that pairs the held note detail with each emitted restore content.
 */
package unnamed

import io.reactivex.functions.Function

class UserCardMapper(
        private val repository: NoteDetail
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = Pair(repository, t as NoteRestoreContentData)
}
