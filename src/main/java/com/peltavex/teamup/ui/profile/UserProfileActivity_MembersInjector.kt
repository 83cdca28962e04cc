/*
 * Assigns a UserProfileActivity's fields from the given AppComponent. The repositories come
 * straight from the component. The repository holder, room use case and department path provider
 * are built here around DatabaseHelper.instance, the same database object that is also set on the
 * target.
 */
package com.peltavex.teamup.ui.profile

import unnamed.*

/** Fills the injected fields of UserProfileActivity from the app's graph (see [AppComponent.inject]). */
object UserProfileActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: UserProfileActivity) = with(component) {
        val database = DatabaseHelper.instance
        target.database = database
        target.teamUserRepository = teamUserRepository
        target.organogramRepository = organogramRepository
        target.profileRepository = profileRepository
        target.repositoryHolder = RepositoryHolder(DepartmentRepository(database), teamUserRepository, onlineStatusRepository)
        target.createRoomUseCase = CreateRoomUseCase(roomRepository)
        target.departmentPathProvider = DepartmentPathProvider(database, organogramRepository)
    }
}
