package unnamed

/** A loader of a page of the inbox that asks the server again when its page is short (its notes go to NotesListConsumer4). */
interface NoteListHost
