package com.peltavex.teamup.ui.feedgroup.setting

import unnamed.*

/** Fills the injected fields of FeedGroupSettingExpelMemberActivity from the app's graph (see [AppComponent.inject]). */
object FeedGroupSettingExpelMemberActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FeedGroupSettingExpelMemberActivity) = with(component) {
        target.feedGroupManager = api
        target.feedRepository = FeedUserRepositories(FeedRepository(api, profileRepository), teamUserRepository, profileRepository)
    }
}
