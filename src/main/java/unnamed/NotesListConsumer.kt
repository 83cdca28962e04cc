package unnamed

/**
 * The emitted list is ignored; only the repository's presence is checked.
 */
class NotesListConsumer(val parent: PagedMembersMapper) : ek4<List<*>> {

    /**
     * Consume the given value.
     *
     * @param t the value
     */
    override fun b(t: List<*>) {
        // Fails when no repository is set
        parent.repositoryHolder.repository ?: throw NullPointerException()
    }
}
