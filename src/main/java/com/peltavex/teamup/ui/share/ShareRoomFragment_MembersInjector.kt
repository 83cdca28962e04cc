package com.peltavex.teamup.ui.share

import unnamed.*

/** Fills the injected fields of ShareRoomFragment from the app's graph (see [AppComponent.inject]). */
object ShareRoomFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ShareRoomFragment) = with(component) {
        target.roomRepository = roomRepository
        target.accountManager = profileRepository
    }
}
