/*
 * Mutable note detail screen state; setLoadingState changes this same instance and returns it, so
 * calls can be chained.
 */
package unnamed

data class NoteDetailViewState(var loadingState: NoteDetailLoadAction,
                               var deleted: Boolean,
                               var voteDeleted: Boolean) {

    fun setLoadingState(loadingState: NoteDetailLoadAction): NoteDetailViewState {
        this.loadingState = loadingState
        return this
    }
}
