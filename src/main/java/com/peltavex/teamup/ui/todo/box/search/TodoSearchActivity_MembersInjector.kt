package com.peltavex.teamup.ui.todo.box.search

import unnamed.*

/** Fills the injected fields of TodoSearchActivity from the app's graph (see [AppComponent.inject]). */
object TodoSearchActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TodoSearchActivity) = with(component) {
        val todos = TodoRepository(TodoRepositoryImpl(api))
        target.viewModel = TodoSearchViewModel(TodoListFetcher(todos, teamUserRepository, appSettings))
    }
}
