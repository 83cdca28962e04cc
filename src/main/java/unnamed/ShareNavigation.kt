/*
 * Each subtype names one destination and carries just the data that screen needs to open.
 * RequireLogin and ShowLock are objects and carry none.
 */
package unnamed

import android.net.Uri
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.internal.Share
import java.time.LocalDate

/**
 * Where the splash screen moves after the presenter has read the launching intent.
 */
sealed class ShareNavigation {
    /**
     * The shared content goes with the index of the team it is shared into.
     */
    class OpenShare(val share: Share, val teamIndex: Long) : ShareNavigation()
    class OpenChat(val roomInfo: RoomInfo) : ShareNavigation()
    object RequireLogin : ShareNavigation()
    object ShowLock : ShareNavigation()
    class OpenBrowser(val uri: Uri) : ShareNavigation()
    class OpenTodo(val todoSeq: Long) : ShareNavigation()
    class OpenVote(val voteSeq: Long) : ShareNavigation()
    class OpenNote(val noteIndex: Long) : ShareNavigation()
    class OpenSchedule(val scheduleSeq: Long, val startDate: LocalDate) : ShareNavigation()
    /**
     * A feed opens with one reply in focus and that reply's parent.
     */
    class OpenFeed(val focusedReply: Long, val focusedReplyParent: Long, val feedSeq: Long) : ShareNavigation()
}
