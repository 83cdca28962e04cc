/*
 * Wraps a list of people as list content; toString labels it People.
 */
package unnamed

data class PeopleHolder(val value: List<PeopleListItem>) : ListContent {
    override fun toString(): String = "People(value=$value)"
}
