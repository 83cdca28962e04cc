/*
 * Fills SearchMessageActivity's two fields from the component: teamSource comes straight from it,
 * and searchAdapter is a new SearchResultAdapter built on each call from the target, the
 * component's repositories, the shared DatabaseHelper instance and three loaders wrapped around
 * them.
 */
package com.peltavex.teamup.ui.search.message

import unnamed.*

/** Fills the injected fields of SearchMessageActivity from the app's graph (see [AppComponent.inject]). */
object SearchMessageActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SearchMessageActivity) = with(component) {
        target.teamSource = teamRepository
        target.searchAdapter = SearchResultAdapter(
            target, teamUserRepository, profileRepository, api,
            RoomMemberLoader(app, DatabaseHelper.instance, teamUserRepository, profileRepository, onlineStatusRepository),
            RoomNameLoader(TeamUserNamesUseCase(teamUserRepository)),
            ChatListDb(DatabaseHelper.instance)
        )
    }
}
