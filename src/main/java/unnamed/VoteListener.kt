/*
 * Callbacks for selecting or deleting a vote item, each receiving its event.
 */
package unnamed

interface VoteListener {
    fun onVoteSelected(itemViewType: VoteItemEvent.Select)
    fun onVoteDeleted(itemViewType: VoteItemEvent.Delete)
}
