/*
 * An immutable file-selection snapshot that defaults to no files, selection mode off and no
 * actions.
 */
package unnamed

data class SelectionState2(
    val selectedFiles: List<SearchFileModel> = mutableListOf(),
    val selectionMode: Boolean = false,
    val possibleFunctions: List<FileAction> = emptyList()
) {
    /**
     * Uses the data-class format, but labels the output SelectionState.
     */
    override fun toString(): String =
        "SelectionState(selectedFiles=$selectedFiles, selectionMode=$selectionMode, possibleFunctions=$possibleFunctions)"
}
