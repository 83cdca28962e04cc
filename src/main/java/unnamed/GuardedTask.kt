/*
 * Rx action that only checks that the repository's localSource is set, and throws
 * NullPointerException when it is null.
 */
package unnamed

import io.reactivex.functions.Action as RunnableAction

class GuardedTask(
    val viewModel: NoteRepository,
    val roomId: Long,
): RunnableAction {
    override fun run() {
        if (viewModel.localSource == null) {
            throw NullPointerException()
        }
    }
}
