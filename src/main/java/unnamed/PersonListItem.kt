package unnamed

/**
 * The row of one person in a people list (PeopleListAdapter): its team and user index, picture,
 * position, name and department; createdAt is the time shown beside it (joined, read, liked),
 * status the admin or me badges, matchedQuery the search text to highlight in the name.
 */
data class PersonListItem(
    val team: Long,
    val userSeq: Long,
    val imageUrl: String?,
    val jobPosition: String?,
    val name: String?,
    val department: String?,
    val createdAt: String? = null,
    val status: PersonStatus? = null,
    val matchedQuery: String? = null
) : PeopleListItem, IUser
