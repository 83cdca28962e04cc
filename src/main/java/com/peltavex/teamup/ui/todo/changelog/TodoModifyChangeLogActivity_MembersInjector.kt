package com.peltavex.teamup.ui.todo.changelog

import unnamed.*

/** Fills the injected fields of TodoModifyChangeLogActivity from the app's graph (see [AppComponent.inject]). */
object TodoModifyChangeLogActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TodoModifyChangeLogActivity) = with(component) {
        target.todoRepository = TodoRepository(TodoRepositoryImpl(api))
    }
}
