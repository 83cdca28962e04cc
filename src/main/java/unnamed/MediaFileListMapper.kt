package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

/**
 * Puts the room's photos and videos in the order they were sent, so the viewer pages through them
 * as the chat shows them.
 */
class MediaFileListMapper<T, R>(private val presenter: ChatPresenter) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = (t as List<FileInfo>).sortedBy { it.msgId } as R
}
