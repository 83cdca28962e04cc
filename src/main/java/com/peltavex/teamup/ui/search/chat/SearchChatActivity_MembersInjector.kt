package com.peltavex.teamup.ui.search.chat

import unnamed.*

/** Fills the injected fields of SearchChatActivity from the app's graph (see [AppComponent.inject]). */
object SearchChatActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SearchChatActivity) = with(component) {
        target.chatDataSource = teamUserRepository
        target.sessionProvider = profileRepository
    }
}
