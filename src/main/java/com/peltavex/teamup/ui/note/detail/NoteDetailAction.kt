package com.peltavex.teamup.ui.note.detail

import com.peltavex.teamup.data.model.FileInfo

/**
 * One-off results of the note detail screen's requests.
 */
sealed class NoteDetailAction {
    class NoteDeleted(val noteIndex: Long, val teamIndex: Long) : NoteDetailAction()
    class NoteNotFound(val noteIndex: Long) : NoteDetailAction()
    class FileAttach(val file: FileInfo) : NoteDetailAction()
    object Discard : NoteDetailAction()
}
