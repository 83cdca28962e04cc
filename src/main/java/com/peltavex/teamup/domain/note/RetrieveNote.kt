package com.peltavex.teamup.domain.note

import unnamed.NoteRepository

/**
 * Takes back a sent note through the repository's API.
 */
class RetrieveNote(val repository: NoteRepository)
