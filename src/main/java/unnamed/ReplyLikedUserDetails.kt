/*
 * Pairs a list of reply liked-user details with a separate total count that nothing ties to the
 * list size.
 */
package unnamed

data class ReplyLikedUserDetails(val replyLikedUserDetails: List<ReplyLikedUserDetail>, val total : Int)
