package unnamed

class GuardedTask(
    val viewModel: NoteRepository,
    val roomId: Long,
): RunnableAction {
    /**
     * Throws NullPointerException when the repository has no local data source, and otherwise does
     * nothing.
     */
    override fun run() {
        if (viewModel.localDataSource == null) {
            throw NullPointerException()
        }
    }
}
