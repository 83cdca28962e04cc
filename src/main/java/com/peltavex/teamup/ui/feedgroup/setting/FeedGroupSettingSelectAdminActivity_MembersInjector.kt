package com.peltavex.teamup.ui.feedgroup.setting

import unnamed.*

/** Fills the injected fields of FeedGroupSettingSelectAdminActivity from the app's graph (see [AppComponent.inject]). */
object FeedGroupSettingSelectAdminActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FeedGroupSettingSelectAdminActivity) = with(component) {
        target.feedRepository = FeedRepositories(FeedRepository(api, profileRepository), teamUserRepository,
            DepartmentRepository(DatabaseHelper.instance), profileRepository)
        target.groupRepository = api
        target.userSession = profileRepository
    }
}
