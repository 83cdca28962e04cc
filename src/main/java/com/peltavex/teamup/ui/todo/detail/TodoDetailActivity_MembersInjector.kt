package com.peltavex.teamup.ui.todo.detail

import unnamed.*

/** Fills the injected fields of TodoDetailActivity from the app's graph (see [AppComponent.inject]); the to-do is the intent's. */
object TodoDetailActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TodoDetailActivity) = with(component) {
        val todos = TodoRepository(TodoRepositoryImpl(api))
        target.viewModel = TodoDetailAndroidViewModel(
            app, target.intent.getLongExtra(TodoDetailActivity.EXTRA_TODO_SEQ, 0L), TodoViewModelFactory(todos),
            TodoDetailRepositories(todos, teamUserRepository), profileRepository
        )
    }
}
