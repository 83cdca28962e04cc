/*
 * Holds the NoteRepository passed at construction as a private read-only property.
 */
package unnamed

class NoteViewModelFactory constructor(private val noteRepository: NoteRepository)
