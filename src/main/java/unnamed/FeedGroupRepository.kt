package unnamed

import com.peltavex.teamup.api.retrofit.request.UpdateFeedGroupSettingRequest
import com.peltavex.teamup.data.model.FeedGroupInfo

class FeedGroupRepository(val restApi: RestApi) {

  fun getFeedGroupSettings(feedGroup: FeedGroupInfo): mj4<FeedGroupInfo> {
    // The fetched settings are passed through FeedGroupSettingMerger with the given feedGroup.
    return restApi.getFeedGroupSetting(feedGroup.feedGroupId).s(
      FeedGroupSettingMerger(
        feedGroup
      )
    )
  }

  fun updateFeedGroupSettings(feedGroup: FeedGroupInfo): pi4 {
    // Only the remove, invite, reply-remove, frozen and public flags are sent; every other request
    // field is null.
    return restApi.updateFeedGroupSetting(
      feedGroup.feedGroupId, UpdateFeedGroupSettingRequest(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        feedGroup.canRemove,
        feedGroup.canInvite,
        null,
        feedGroup.canReplyRemove,
        null,
        feedGroup.isFrozen,
        null,
        feedGroup.isPublic
      )
    )
  }

  // Copies the locally known fields onto the settings loaded from the server
  class FeedGroupSettingMerger(val feedGroup: FeedGroupInfo) :
    mk4<FeedGroupInfo, FeedGroupInfo> {
    /**
     * The received object is changed in place, and feedGroup's values replace the server's for
     * these nine fields.
     */
    override fun apply(info: FeedGroupInfo): FeedGroupInfo {
      info.feedGroupId = feedGroup.feedGroupId
      info.teamId = feedGroup.teamId
      info.userCount = feedGroup.userCount
      info.memberType = feedGroup.memberType
      info.watchFeed = feedGroup.watchFeed
      info.starred = feedGroup.starred
      info.isWritable = feedGroup.isWritable
      info.extraCount = feedGroup.extraCount
      info.extraText = feedGroup.extraText
      return info
    }
  }
}
