package unnamed

import io.reactivex.functions.Function

class ListMapper3(private val repository: PeopleListLoader) : Function<List<*>, Any> {
    /**
     * The result is typed Any, so callers must cast to the mapper's output.
     */
    override fun apply(it: List<*>): Any {
        return repository.mapper.map(it)
    }
}
