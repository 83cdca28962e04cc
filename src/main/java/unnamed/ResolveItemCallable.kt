package unnamed

import java.util.concurrent.Callable

class ResolveItemCallable(private val owner: ResolverOwner,
                          private val key: ChatItem) : Callable<ChatItem2?> {

    /**
     * Returns null whenever the mapper yields something other than a ChatItem2.
     */
    override fun call(): ChatItem2? {
        val item = owner.dependencies.messageMapper.createViewItem(key)
        return if (item !is ChatItem2) null else item
    }
}
