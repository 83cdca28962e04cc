package com.peltavex.teamup.ui

import unnamed.*

/** Fills the injected fields of PermissionActivity from the app's graph (see [AppComponent.inject]). */
object PermissionActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PermissionActivity) = with(component) {
        target.loginManager = storagePermissionRequester
    }
}
