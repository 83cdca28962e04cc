package unnamed

/**
 * Gets the users of a note with their departments (DepartmentInfoCache does the lookups), one
 * request per user (NoteUserRequestMapper).
 */
class GetNoteUsers {
    /** The note, and its users: the sender first, then the receivers. */
    data class Params(val noteIndex: Long, val userIndexes: List<Long>)
}
