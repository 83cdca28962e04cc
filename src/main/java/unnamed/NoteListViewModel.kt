package unnamed

/** The note list's view model under the name NoteListConsumer2 gives it. */
typealias NoteListViewModel = com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel
