package com.peltavex.teamup.ui.schedule.detail

import unnamed.*

/** Fills the injected fields of ScheduleDetailActivity from the app's graph (see [AppComponent.inject]). */
object ScheduleDetailActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ScheduleDetailActivity) = with(component) {
        target.viewModel = ScheduleDetailAndroidViewModel(app, ScheduleUseCases(ScheduleRepositoryImpl(ScheduleServiceImpl(api), teamUserRepository)))
    }
}
