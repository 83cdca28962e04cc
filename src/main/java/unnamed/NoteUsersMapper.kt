package unnamed

import kotlin.Pair

/**
 * The users looked up for a quoted note, the first as its sender, the rest as its receivers,
 * turned into the two lines' texts: TodoSummaryMapper under the name NoteTextMapper gives it.
 */
typealias NoteUsersMapper = TodoSummaryMapper<List<NoteUserWithDepartments>, Pair<String, String>>
