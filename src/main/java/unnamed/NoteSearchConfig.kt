package unnamed

/**
 * What the note search screen looks for: the search text in one team. The inbox and sent pages
 * search again only when this changes.
 */
data class NoteSearchConfig(
    val teamIndex: Long = 0L,
    val text: String = ""
)
