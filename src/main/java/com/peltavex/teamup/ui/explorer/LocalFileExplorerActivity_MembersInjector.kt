package com.peltavex.teamup.ui.explorer

import unnamed.*

/** Fills the injected fields of LocalFileExplorerActivity from the app's graph (see [AppComponent.inject]). */
object LocalFileExplorerActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: LocalFileExplorerActivity) = with(component) {
        target.permissionRequester = storagePermissionRequester
        target.permissionChecker = StoragePermissions
    }
}
