/*
 * Loads and saves a feed group's settings through the API client. Reading maps the server's result
 * through FeedGroupSettingMerger, so fields the caller already holds overwrite the loaded copy.
 * Writing sends only the remove, invite, reply-remove, frozen and public flags, and leaves every
 * other request field null.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.UpdateFeedGroupSettingRequest
import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class FeedGroupRepository(val restApi: TeamUpApiClient) {

  fun getFeedGroupSettings(feedGroup: FeedGroupInfo): Single<FeedGroupInfo> {
    return restApi.getFeedGroupSetting(feedGroup.feedGroupId).map(
      FeedGroupSettingMerger(
        feedGroup
      )
    )
  }

  fun putFeedGroupSettings(feedGroup: FeedGroupInfo): Completable {
    // The request is built by position, so a change in the request constructor's parameter order
    // would shift these flags into other fields.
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
    Function<FeedGroupInfo, FeedGroupInfo> {
    /**
     * Mutates and returns the server's own object: settings keep their server values, while
     * identity, membership and counters come from the local group.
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
