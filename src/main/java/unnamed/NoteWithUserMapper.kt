package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * Pairs a sent note with its sender's user info.
 */
class NoteWithUserMapper(private val note: NoteSentDetail) : Function<SimpleUserInfo, Pair<NoteSentDetail, SimpleUserInfo>> {
    override fun apply(user: SimpleUserInfo): Pair<NoteSentDetail, SimpleUserInfo> = Pair(note, user)
}
