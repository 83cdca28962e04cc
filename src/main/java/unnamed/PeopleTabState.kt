package unnamed

/**
 * The loaded lists of a people screen, one for each of its resource packs, in tab order.
 */
data class PeopleTabState(val lists: List<List<PeopleListItem>>)
