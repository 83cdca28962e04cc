package unnamed

/**
 * One row of a people list: a person, a group header or the empty notice.
 */
interface PeopleListItem
