package unnamed

/**
 * What a list screen holds to show (PeopleHolder: the rows of a people list).
 */
interface ListContent
