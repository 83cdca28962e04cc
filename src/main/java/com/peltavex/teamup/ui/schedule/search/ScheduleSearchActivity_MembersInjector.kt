package com.peltavex.teamup.ui.schedule.search

import unnamed.*

/** Fills the injected fields of ScheduleSearchActivity from the app's graph (see [AppComponent.inject]). */
object ScheduleSearchActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ScheduleSearchActivity) = with(component) {
        val schedules = ScheduleRepositoryImpl(ScheduleServiceImpl(api), teamUserRepository)
        target.viewModel = ScheduleSearchAndroidViewModel(app, ScheduleUseCases(schedules))
    }
}
