/*
 * Immutable note post state that starts empty, uninitialized and loading.
 */
package unnamed

data class NotePostState(val str: String = "", val initialized: Boolean = false, val loadingState: NoteDetailLoadAction = NoteDetailLoadAction.Loading)
