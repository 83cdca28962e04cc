/*
 * Fills PostFeedActivity's injected fields from the component. One FeedRepository, FileRepository,
 * CheckPrivacyUseCase and TagUserLoader are built per injection and shared by the use cases that
 * need them.
 */
package com.peltavex.teamup.ui.post

import unnamed.*

/** Fills the injected fields of PostFeedActivity from the app's graph (see [AppComponent.inject]). */
object PostFeedActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PostFeedActivity) = with(component) {
        val feeds = FeedRepository(api, profileRepository)
        val files = FileRepository(api, DatabaseHelper.instance)
        val privacy = CheckPrivacyUseCase()
        val tagUsers = TagUserLoader(feeds, teamUserRepository)
        target.feedRepository = feeds
        target.fileRepository = files
        target.userRepository = teamUserRepository
        target.storagePermission = storagePermissionRequester
        // Set before postFeedUseCase, which is built with this same mapper.
        target.preVoteMapper = VoteMapper()
        target.postFeedUseCase = FeedPostUseCase(feeds, files, target.preVoteMapper, privacy)
        target.editFeedUseCase = EditFeed(privacy, FeedApiSource(feeds))
        target.groupMembersUseCase = GetGroupMembers(api, teamUserRepository)
        target.tagUserUseCase = tagUsers
        // Tag feeds reuse the same TagUserLoader as tagUserUseCase.
        target.feedTagUseCase = GetTagFeeds(GetPostTags(api, teamUserRepository, tagUsers))
    }
}
