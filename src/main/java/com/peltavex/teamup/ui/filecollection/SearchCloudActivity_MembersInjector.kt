package com.peltavex.teamup.ui.filecollection

import unnamed.*

/** Fills the injected fields of SearchCloudActivity from the app's graph (see [AppComponent.inject]). */
object SearchCloudActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SearchCloudActivity) = with(component) {
        target.permissionRequester = storagePermissionRequester
    }
}
