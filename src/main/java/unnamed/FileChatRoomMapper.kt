/*
 * For a file-chat search hit, builds the room's CategoryChat and emits it paired with the hit
 * itself.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.HistorySearchFileChat
import io.reactivex.functions.Function
import io.reactivex.Single

class FileChatRoomMapper(
    private val owner: ChatHistoryMapper2
) : Function<HistorySearchFileChat, Single<Pair<HistorySearchFileChat, CategoryChat>>> {
    override fun apply(history: HistorySearchFileChat): Single<Pair<HistorySearchFileChat, CategoryChat>> {
        val dependencies: ChatRoomDependencies = owner.repository.dependencies
        val param = ChatRoomDependencies.Param(history.roomIndex, history.msgIndex)
        val roomIndex = param.roomIndex
        // If RoomNameCallable throws, the repository's loadRoom Single is used instead. That
        // Single is created right away but subscribed only on error. The result then goes through
        // RoomTitleMapper, its users and summary are mapped with the room and message indexes, and
        // the outcome is paired with the hit.
        return Single.fromCallable(RoomNameCallable(dependencies, roomIndex))
            .onErrorResumeNext(dependencies.roomRepository.loadRoom(roomIndex))
            .flatMap(RoomTitleMapper(dependencies))
            .map { Pair(it.users, it.summary) }
            .map(CategoryChatMapper(param))
            .map { Pair(history, it) }
    }
}
