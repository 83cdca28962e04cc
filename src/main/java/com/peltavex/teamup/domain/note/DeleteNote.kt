package com.peltavex.teamup.domain.note

import unnamed.NoteRepository

/**
 * Deletes a note through the repository's API; the detail screen runs it.
 */
class DeleteNote(val repository: NoteRepository)
