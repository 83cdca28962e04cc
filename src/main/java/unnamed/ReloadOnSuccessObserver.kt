/*
 * For each ChatItem, starts a forced read-count refresh; the item itself is ignored.
 */
package unnamed

import io.reactivex.functions.Consumer

class ReloadOnSuccessObserver<T>(@JvmField val presenter: ReadCountParams) : Consumer<ChatItem> {
    override fun accept(item: ChatItem) {
        presenter.readCountRepository.refresh(true).subscribe()
    }
}
