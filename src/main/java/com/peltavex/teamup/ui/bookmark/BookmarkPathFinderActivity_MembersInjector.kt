package com.peltavex.teamup.ui.bookmark

import unnamed.*

/** Fills the injected fields of BookmarkPathFinderActivity from the app's graph (see [AppComponent.inject]). */
object BookmarkPathFinderActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: BookmarkPathFinderActivity) = with(component) {
        target.userBookmarkRepository = UserBookmarkRepository(api)
        target.bookmarkUserUseCase = BookmarkUserUseCase(target.userBookmarkRepository, DepartmentRepository(DatabaseHelper.instance))
    }
}
