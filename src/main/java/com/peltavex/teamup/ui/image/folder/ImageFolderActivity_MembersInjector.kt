package com.peltavex.teamup.ui.image.folder

import unnamed.AppComponent

/** Fills the injected fields of ImageFolderActivity from the app's graph (see [AppComponent.inject]). */
object ImageFolderActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ImageFolderActivity) {
        target.rxPermissions = component.storagePermissionRequester
    }
}
