/*
 * Passes an event's List<Long> content, taken through consumeContent, to the owner's invite retry
 * dialog; a null result shows nothing.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ListEventHandler(private val owner: UserListFragment) : Lambda<Unit>(1), (Event<List<Long>>) -> Unit {
    override fun invoke(event: Event<List<Long>>) {
        event.consumeContent()?.let { owner.showInviteRetryDialog(it) }
    }
}
