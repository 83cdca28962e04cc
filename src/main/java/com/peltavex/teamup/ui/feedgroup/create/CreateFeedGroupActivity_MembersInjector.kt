package com.peltavex.teamup.ui.feedgroup.create

import unnamed.*

/** Fills the injected fields of CreateFeedGroupActivity from the app's graph (see [AppComponent.inject]). */
object CreateFeedGroupActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: CreateFeedGroupActivity) = with(component) {
        target.selectionCache = selectionCache
        target.feedRepository = FeedHolder(FeedRepository(api, profileRepository))
        target.memberRepository = profileRepository
        target.permissions = storagePermissionRequester
    }
}
