package com.peltavex.teamup.ui.todo.changelog

import com.peltavex.teamup.domain.todo.usecase.PostManualComment
import javax.inject.Provider
import unnamed.*

/** Fills the injected fields of TodoChangeLogActivity from the app's graph (see [AppComponent.inject]). */
object TodoChangeLogActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TodoChangeLogActivity) = with(component) {
        // Every provider lambda captures this single instance.
        val todos = TodoRepository(TodoRepositoryImpl(api))
        // Each get() on these providers builds a new object, except the profile provider.
        target.viewModelFactory = TodoChangeLogViewModelFactory(
            Provider { TodoUserRepositories(todos, teamUserRepository) }, Provider { profileRepository },
            Provider { PostManualComment(todos) }, Provider { TodoViewModelFactory(todos) }
        )
    }
}
