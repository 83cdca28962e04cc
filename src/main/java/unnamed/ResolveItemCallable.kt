package unnamed

import java.util.concurrent.Callable

class ResolveItemCallable(private val owner: ResolverOwner,
                          private val key: ChatItem) : Callable<ChatMessageItem?> {

    /**
     * Returns null whenever the mapper yields something other than a ChatMessageItem.
     */
    override fun call(): ChatMessageItem? {
        val item = owner.dependencies.messageMapper.createViewItem(key)
        return if (item !is ChatMessageItem) null else item
    }
}
