package unnamed

/**
 * The row of a people list that says nothing was found; message is its text.
 */
data class EmptyItemViewModel(val message: String) : PeopleListItem
