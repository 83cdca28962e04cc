/*
 * Builds a FeedDetail for one feed from a map of user info keyed by user id. The writer, every
 * user who liked the feed and every reply writer are looked up with getValue. If any of those ids
 * is missing from the map, getValue throws NoSuchElementException and no detail is built. Likes
 * become profile-image entries, and each reply is paired with its writer's info.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class FeedInfoMapper(val feedInfo: FeedInfo) : Function<Map<Long, SimpleUserInfo>, FeedDetail> {

    override fun apply(userInfoMap: Map<Long, SimpleUserInfo>): FeedDetail {
        val distinctProfileImageUrlList = mutableSetOf<Long>()
        val memberList = userInfoMap.map { it.value.userIndex }
        val like = ArrayList<UserProfileImage>()
        val feedReplyItemList = ArrayList<FeedReplyItem>()
        distinctProfileImageUrlList.addAll(memberList)
        val user = userInfoMap.getValue(feedInfo.userId)

        feedInfo.likes.forEach {
            val userInfo = userInfoMap.getValue(it.userId)
            like.add(UserProfileImage(userInfo.id, userInfo.profileImageUrl))
        }

        feedInfo.replies.forEach {
            val userInfo = userInfoMap.getValue(it.writerIndex)
            // When a reply's raw tag strings are non-empty, parseIds is called with them and the
            // reply's tag lists; its return value is not used.
            if (!ViewUtils.isEmpty(it.tagUsers)) { FeedReplyInfo.parseIds(it.tagUsers, it.userTags) }
            if (!ViewUtils.isEmpty(it.tagFeeds)) { FeedReplyInfo.parseIds(it.tagFeeds, it.feedTags) }
            feedReplyItemList.add(FeedReplyItem(it, userInfo))
        }

        return FeedDetail(
            feedInfo = feedInfo,
            writerProfileImage = user.profileImageUrl,
            writerName = user.name,
            writerDepartmentName = user.department,
            feedLikedUserSimples = like,
            feedReplyUsers = feedReplyItemList
        )
    }
}
