package unnamed

/**
 * Bundles the loaders, repositories and API client used by chat operations.
 */
class ChatUseCases(
        val getLocalChatItems: ChatParams,
        val getAllCachedMessages: ChatListLoader,
        val readCountRepository: RoomReadCountLoader,
        val database: DatabaseHelper,
        val restApi: TeamUpApiClient,
        val getRoomName: TeamUserNamesUseCase
) {
    // Only the room index is kept; the team index is accepted but not stored
    class RoomKey(teamIndex:Long, val roomIndex:Long)
}
