package com.peltavex.teamup.fcm

import unnamed.*

/** Fills the injected fields of FCMReceiveService from the app's graph (see [AppComponent.inject]). */
object FCMReceiveService_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FCMReceiveService) = with(component) {
        target.preferences = FcmPreference()
        target.settingRepository = pushTokenManager
        target.notificationHandler = notificationDispatcher
        target.roomRepository = roomRepository
    }
}
