package unnamed

import com.peltavex.teamup.ui.note.post.NotePostActivity

/** The files attached to a note being written, on its post screen; NoteFileRemoveAction takes one off. */
class NotePostFileHandler(val activity: NotePostActivity)
