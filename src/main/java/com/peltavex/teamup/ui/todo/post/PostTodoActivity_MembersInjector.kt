package com.peltavex.teamup.ui.todo.post

import unnamed.AppComponent
import unnamed.TodoRepository
import unnamed.TodoRepositoryImpl

/** Fills the injected fields of PostTodoActivity from the app's graph (see [AppComponent.inject]). */
object PostTodoActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PostTodoActivity) = with(component) {
        target.viewModel = PostTodoAndroidViewModel(
            app, TodoRepository(TodoRepositoryImpl(api)), teamRepository.getCurrentTeamIndexOrThrow()
        )
    }
}
