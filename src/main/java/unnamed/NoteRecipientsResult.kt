package unnamed

/** The cc line of a note being written, as its view model publishes it. */
class NoteRecipientsResult(val data: InviteTarget)
