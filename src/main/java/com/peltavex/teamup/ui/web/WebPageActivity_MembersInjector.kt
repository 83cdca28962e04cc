package com.peltavex.teamup.ui.web

import unnamed.AppComponent

/** Fills the injected fields of WebPageActivity from the app's graph (see [AppComponent.inject]). */
object WebPageActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: WebPageActivity) {
        target.teamRepository = component.api
        target.accountManager = component.profileRepository
    }
}
