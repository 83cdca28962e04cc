package com.peltavex.teamup.ui.feedgroup.bookmark

import unnamed.*

/** Fills the injected fields of FeedGroupBookmarkEditActivity from the app's graph (see [AppComponent.inject]). */
object FeedGroupBookmarkEditActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FeedGroupBookmarkEditActivity) = with(component) {
        target.feedGroupRepository = FeedGroupRepository2(api, DatabaseHelper.instance)
        target.feedGroupFolderRepository = FeedGroupFolderRepository(target.feedGroupRepository, teamRepository)
        target.appSettings = appSettings
    }
}
