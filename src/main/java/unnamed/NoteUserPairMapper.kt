package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/** Pairs a searched note with its sender, once the sender is looked up. */
class NoteUserPairMapper(
    private val note: NoteReceivedItem
) : Function<SimpleUserInfo, Pair<NoteReceivedItem, SimpleUserInfo>> {
    override fun apply(sender: SimpleUserInfo): Pair<NoteReceivedItem, SimpleUserInfo> = Pair(note, sender)
}
