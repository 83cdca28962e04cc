/*
 * Rebuilds the chat list from the cached remote messages and returns it with date headers
 * inserted. Before that, it removes those messages from the sending queue and writes each
 * message's placeholder. It blocks on the read-count lookup inside call(), so it has to run off
 * the main thread.
 */
package unnamed

import java.util.concurrent.Callable
import io.reactivex.Single

class ChatCacheRefreshTask<V>(val chatRepository: ChatListLoader) : Callable<List<Any>> {
    override fun call(): List<Any> {
        val currentList =  chatRepository.chatRepository.cachedRemoteMessages.values

        // Messages already present in the remote cache are removed from the sending repository,
        // matched by their msg.
        chatRepository.sendingChatRepository.remove(currentList.map { it.chatInfo.msg })

        val readCountRepository = chatRepository.readCountRepository
        // If the read-count source is disabled, empty counts are used and no local lookup happens.
        val readCountsSingle = if (readCountRepository.readCountSource.isDisabled()) {
            Single.just(ChatReadCounts.empty)
        } else {
            Single.fromCallable { readCountRepository.getLocalReadCounts() }
        }
        // blockingGet waits on the calling thread, because call() must return a plain value.
        val readCounts = readCountsSingle.blockingGet()
        val totalCount = chatRepository.chatRepository.currentRoom.members.size
        currentList.forEach { it.chatInfo.placeholder = totalCount.toString() }
        currentList.forEach{ it.chatInfo.placeholder = readCounts.getChatName(it.chatInfo.msg) }
        return chatRepository.insertDateHeaders(currentList)
    }

}
