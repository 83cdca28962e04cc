/*
 * Builds one to-do repository and one schedule repository per injection. It hands the factory four
 * providers that each wrap those same two instances, and one of them also wraps the team user
 * repository.
 */
package com.peltavex.teamup.ui.notification

import javax.inject.Provider
import unnamed.*

/** Fills the injected fields of NotiListActivity from the app's graph (see [AppComponent.inject]). */
object NotiListActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: NotiListActivity) = with(component) {
        val todos = TodoRepository(TodoRepositoryImpl(api))
        val schedules = ScheduleRepositoryImpl(ScheduleServiceImpl(api), teamUserRepository)
        // Each provider builds a new wrapper on every call, but the repositories inside are
        // shared.
        target.viewModelFactory = NotiListViewModelFactory(
            Provider { Repositories(todos, schedules, teamUserRepository) },
            Provider { RepositoryBundle(todos, schedules) },
            Provider { RepositoryPair(todos, schedules) },
            Provider { TodoScheduleRepositories(todos, schedules) }
        )
    }
}
