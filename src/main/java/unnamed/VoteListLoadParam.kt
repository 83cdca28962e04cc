/*
 * Bundles status, config, way and refresh flag for one vote-list load.
 */
package unnamed

data class VoteListLoadParam(
    val status: VoteStatus, val config: VoteListConfig,
    val way: NoteWay, val isRefresh: Boolean
)
