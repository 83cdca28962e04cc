package com.peltavex.teamup.ui.note.detail

import android.os.Parcelable

/**
 * What the note detail screen opens, handed to it as the "noteDetailArg" extra.
 */
abstract class NoteDetailArg : Parcelable {
    abstract val noteIndex: Long
}
