/*
 * Rx step that casts its input to a chat member list and maps it through the presenter.
 */
package unnamed

import io.reactivex.functions.Function

class ChatMemberMapper<T, R>(val owner:ChatPresenter): Function<T, R> {
    override fun apply(o: T): R {
        val members = o as List<ChatMember>
        return owner.mapToChatMembers(members) as R
    }
}
