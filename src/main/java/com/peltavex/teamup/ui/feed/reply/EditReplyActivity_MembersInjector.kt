/*
 * Injects the reply editor's fields. One FeedRepository feeds both editReplyApi and the tag
 * loader. That loader serves user search directly and, wrapped in GetPostTags and GetTagFeeds,
 * feed search too.
 */
package com.peltavex.teamup.ui.feed.reply

import unnamed.*

/** Fills the injected fields of EditReplyActivity from the app's graph (see [AppComponent.inject]). */
object EditReplyActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: EditReplyActivity) = with(component) {
        val feeds = FeedRepository(api, profileRepository)
        val tagUsers = TagUserLoader(feeds, teamUserRepository)
        target.editReplyApi = feeds
        target.editReplyRepo = CheckPrivacyUseCase()
        target.userSearchRepo = tagUsers
        target.feedSearchRepo = GetTagFeeds(GetPostTags(api, teamUserRepository, tagUsers))
        target.permissionHelper = storagePermissionRequester
        target.fileRepo = FileRepository(api, DatabaseHelper.instance)
    }
}
