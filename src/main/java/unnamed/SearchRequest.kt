package unnamed

/** One vote search request: the keyword, which page, and whether it starts the results over. */
data class SearchRequest(val query: String, val way: NoteWay, val reset: Boolean)
