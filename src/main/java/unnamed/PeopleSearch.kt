package unnamed

class PeopleSearch {
    /**
     * Pairs the query text with the people list it applies to.
     */
    data class Param(val query: String, val people: List<PersonListItem>)
}
