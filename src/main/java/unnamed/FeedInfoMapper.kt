package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class FeedInfoMapper(val feedInfo: FeedInfo) : Function<Map<Long, SimpleUserInfo>, FeedDetailItem> {

    /**
     * getValue throws if the author, any liker or any replier is missing from userInfoMap. The map
     * must therefore cover all of them.
     */
    override fun apply(userInfoMap: Map<Long, SimpleUserInfo>): FeedDetailItem {
        val distinctProfileImageUrlList = mutableSetOf<Long>()
        val memberList = userInfoMap.map { it.value.userIndex }
        val like = ArrayList<FeedLikeInfo>()
        val feedReplyItemList = ArrayList<FeedReplyItem>()
        distinctProfileImageUrlList.addAll(memberList)
        val user = userInfoMap.getValue(feedInfo.userId)

        feedInfo.likes.forEach {
            val userInfo = userInfoMap.getValue(it.userId)
            like.add(FeedLikeInfo(userInfo.userId, userInfo.profileImageUrl))
        }

        feedInfo.replies.forEach {
            val userInfo = userInfoMap.getValue(it.userId)
            // Content and extra content are passed back through their update methods only when
            // non-empty.
            if (!ViewUtils.isEmpty(it.content)) { it.updateContent(it.content) }
            if (!ViewUtils.isEmpty(it.extraContent)) { it.updateExtraContent(it.extraContent) }
            feedReplyItemList.add(FeedReplyItem(it, userInfo))
        }

        // Likes and replies keep the order they have in feedInfo.
        return FeedDetailItem(
            feedInfo = feedInfo,
            profileImageUrl = user.profileImageUrl,
            userName = user.userName,
            userDept = user.userDept,
            likes = like,
            replies = feedReplyItemList
        )
    }
}
