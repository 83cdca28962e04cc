package com.peltavex.teamup.ui.todo.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.*

/**
 * Fills the injected fields of TodoDetailActivity from the app's graph (see [AppComponent.inject]); the to-do is the intent's.
 * The view model is kept in the screen's ViewModelStore, which clears it when the screen is gone.
 */
object TodoDetailActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TodoDetailActivity) = with(component) {
        val todos = TodoRepository(TodoRepositoryImpl(api))
        target.viewModel = ViewModelProvider(target, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = TodoDetailAndroidViewModel(
                app, target.intent.getLongExtra(TodoDetailActivity.EXTRA_TODO_SEQ, 0L), TodoViewModelFactory(todos),
                TodoDetailRepositories(todos, teamUserRepository), profileRepository
            ) as T
        })[TodoDetailAndroidViewModel::class.java]
    }
}
