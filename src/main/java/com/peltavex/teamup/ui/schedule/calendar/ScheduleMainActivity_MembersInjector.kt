package com.peltavex.teamup.ui.schedule.calendar

import unnamed.*

/** Fills the injected fields of ScheduleMainActivity from the app's graph (see [AppComponent.inject]). */
object ScheduleMainActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ScheduleMainActivity) = with(component) {
        target.viewModel = ScheduleMainAndroidViewModel(
            app, ScheduleRepositoryImpl(ScheduleServiceImpl(api), teamUserRepository), teamRepository.getCurrentTeamIndexOrThrow()
        )
    }
}
