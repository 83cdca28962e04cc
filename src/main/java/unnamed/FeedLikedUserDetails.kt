/*
 * Data holder for a team's liked-user detail list plus a total count.
 */
package unnamed

data class FeedLikedUserDetails (
        val teamIndex : Long,
        val feedLikedUserDetails : List<FeedLikedUserDetail>,
        val total : Int
)
