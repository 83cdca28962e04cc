/*
 * Four of the component's members go straight into the activity's fields, and two helpers are
 * built here from the component's api, its profile repository and the shared DatabaseHelper
 * instance.
 */
package com.peltavex.teamup.ui.image

import unnamed.*

/** Fills the injected fields of ImageDetailViewActivity from the app's graph (see [AppComponent.inject]). */
object ImageDetailViewActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ImageDetailViewActivity) = with(component) {
        target.cacheHelper = roomRepository
        target.fileRepository = api
        target.sessionManager = profileRepository
        // The copier gets its own new FileRepository around api, not the api object handed to
        // fileRepository.
        target.shareRepository = CloudFileCopier(FileRepository(api, DatabaseHelper.instance), profileRepository)
        target.authRepository = storagePermissionRequester
        target.fileActionHelper = FileOpener(api, DatabaseHelper.instance, profileRepository)
    }
}
