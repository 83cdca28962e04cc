package com.peltavex.teamup.api.upload

import unnamed.*

/** Fills the injected fields of FileUploadService from the app's graph (see [AppComponent.inject]). */
object FileUploadService_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FileUploadService) = with(component) {
        target.uploadRepository = FileRepository(api, DatabaseHelper.instance)
    }
}
