package unnamed

import com.peltavex.teamup.data.model.Files
import io.reactivex.functions.Function

/**
 * Marks each file of a room's file list with the room it was sent in.
 */
class RoomFileMapper(private val roomId: Long) : Function<Files, Files> {
    override fun apply(files: Files): Files = TeamUpApiClient.assignRoomIdToFiles(roomId, files)
}
