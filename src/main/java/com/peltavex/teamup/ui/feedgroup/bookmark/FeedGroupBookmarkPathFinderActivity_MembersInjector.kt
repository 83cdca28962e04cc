package com.peltavex.teamup.ui.feedgroup.bookmark

import unnamed.*

/** Fills the injected fields of FeedGroupBookmarkPathFinderActivity from the app's graph (see [AppComponent.inject]). */
object FeedGroupBookmarkPathFinderActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FeedGroupBookmarkPathFinderActivity) = with(component) {
        target.feedGroupRepository = FeedGroupRepository2(api, DatabaseHelper.instance)
        target.feedGroupFolderRepository = FeedGroupFolderRepository(target.feedGroupRepository, teamRepository)
        target.appSettings = appSettings
    }
}
