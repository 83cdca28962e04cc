package com.peltavex.teamup.ui.chat.rename

import unnamed.*

/** Fills the injected fields of ChatRenameActivity from the app's graph (see [AppComponent.inject]). */
object ChatRenameActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ChatRenameActivity) = with(component) {
        target.roomRepository = api
        target.roomService = roomRepository
        target.nameGenerator = TeamUserNamesUseCase(teamUserRepository)
    }
}
