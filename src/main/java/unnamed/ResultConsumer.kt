package unnamed

class ResultConsumer<T>(private val owner: NoteListLoader) : ek4<T> {
    /**
     * The result must be a wj4 or the cast throws; otherwise the state becomes Loading.
     */
    override fun b(result: T) {
        val disposable = result as wj4
        owner.stateHolder.update(NoteSearchState.Loading)
    }
}
