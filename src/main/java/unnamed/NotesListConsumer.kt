package unnamed

import io.reactivex.functions.Consumer

/**
 * The emitted list is ignored; only the repository's presence is checked.
 */
class NotesListConsumer(val parent: PagedMembersMapper) : Consumer<List<*>> {

    /**
     * Consume the given value.
     *
     * @param t the value
     */
    override fun accept(t: List<*>) {
        // Fails when no repository is set
        parent.repository.localSource ?: throw NullPointerException()
    }
}
