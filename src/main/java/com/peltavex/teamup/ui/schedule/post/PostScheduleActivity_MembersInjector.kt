/*
 * Builds the view model of a PostScheduleActivity. A factory wires the component's api and
 * teamUserRepository through ScheduleServiceImpl, ScheduleRepositoryImpl and ScheduleUseCases.
 */
package com.peltavex.teamup.ui.schedule.post

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.*

/** Fills the injected fields of PostScheduleActivity from the app's graph (see [AppComponent.inject]). */
object PostScheduleActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PostScheduleActivity) = with(component) {
        // The provider is scoped to the activity, so the factory runs only when none is stored
        // yet; after recreation the stored view model is returned.
        target.viewModel = ViewModelProvider(target, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PostScheduleAndroidViewModel(app, ScheduleUseCases(ScheduleRepositoryImpl(ScheduleServiceImpl(api), teamUserRepository))) as T
        })[PostScheduleAndroidViewModel::class.java]
    }
}
