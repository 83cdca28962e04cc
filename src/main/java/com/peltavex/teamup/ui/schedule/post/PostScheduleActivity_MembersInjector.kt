package com.peltavex.teamup.ui.schedule.post

import unnamed.*

/** Fills the injected fields of PostScheduleActivity from the app's graph (see [AppComponent.inject]). */
object PostScheduleActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PostScheduleActivity) = with(component) {
        target.viewModel = PostScheduleAndroidViewModel(app, ScheduleUseCases(ScheduleRepositoryImpl(ScheduleServiceImpl(api), teamUserRepository)))
    }
}
