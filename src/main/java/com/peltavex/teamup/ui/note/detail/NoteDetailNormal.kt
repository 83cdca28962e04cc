package com.peltavex.teamup.ui.note.detail

import kotlinx.parcelize.Parcelize

/**
 * Opens the note with this index.
 */
@Parcelize
class NoteDetailNormal(override val noteIndex: Long) : NoteDetailArg()
