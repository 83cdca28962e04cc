package unnamed

import io.reactivex.functions.Function

object ListDataMapper : Function<List<*>, PeopleHolder> {
    /**
     * Wraps the list as is in a PeopleHolder. Elements of any type are accepted.
     */
    override fun apply(result: List<*>) = PeopleHolder(result)
}
