/*
 * A feed item with its writer's details, plus the users who liked it and the users who replied;
 * the writer fields also go to FeedWriterInfo.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo

data class FeedDetail(
    override val feedInfo: FeedInfo,
    override val writerProfileImage: String,
    override val writerName: String,
    override val writerDepartmentName: String,
    val feedLikedUserSimples: List<UserProfileImage>,
    val feedReplyUsers: List<FeedReplyItem>
) : FeedWriterInfo(feedInfo, writerProfileImage, writerName, writerDepartmentName) {
}
