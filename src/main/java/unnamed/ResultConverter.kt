/*
 * Converts post-vote and detail models into a TransportChannel each.
 */
package unnamed

interface ResultConverter {
    fun toPostModel(item: PostVoteModel): TransportChannel
    fun toDetailModel(item: DetailModel): TransportChannel
}
