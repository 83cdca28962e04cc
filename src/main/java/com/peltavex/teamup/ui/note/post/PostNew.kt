package com.peltavex.teamup.ui.note.post

import android.os.Parcelable
import com.peltavex.teamup.data.model.TeamInfo
import kotlinx.parcelize.Parcelize
import unnamed.TodoEvent

/**
 * What the note post screen opens, handed to it as the "post" extra: the team the note is sent in.
 */
abstract class NotePostArg : Parcelable {
    abstract val teamIndex: Long
}

/**
 * Opens the note post screen for a new note in this team.
 */
@Parcelize
class PostNew(val team: TeamInfo) : NotePostArg() {
    override val teamIndex: Long get() = team.index
}

/**
 * Opens the note post screen from the note noteIndex of the team: a reply to its sender, a reply to
 * all, a forward, or the note sent again.
 */
@Parcelize
class PostRestore(val noteIndex: Long, override val teamIndex: Long, val kind: Kind) : NotePostArg() {
    enum class Kind {
        REPLY, REPLY_ALL, FORWARD, RESEND;

        /** The restore mode of NotePostRestoreAndroidViewModel.load for the note. */
        fun mode(noteIndex: Long): TodoEvent = when (this) {
            REPLY -> TodoEvent.Updated(noteIndex)
            REPLY_ALL -> TodoEvent.Created(noteIndex)
            FORWARD -> TodoEvent.Deleted(noteIndex)
            RESEND -> TodoEvent.Completed(noteIndex)
        }
    }
}
