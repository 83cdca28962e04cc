package unnamed

import io.reactivex.Completable

/**
 * Deletes a chat message on the server: for everyone in the room, or only from the user's own list.
 */
class DeleteMessageUseCase(private val api: TeamUpApiClient) {

    data class Params(val roomIndex: Long, val messageIndex: Long, val forEveryone: Boolean)

    fun execute(params: Params): Completable =
        api.edgeApi.deleteChat(params.roomIndex, params.messageIndex, if (params.forEveryone) 1 else 0)
}
