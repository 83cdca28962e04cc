/*
 * Sets the open-file preparation screen's fields: the storage permission requester and checker, a
 * new downloader over api, a new link creator, and the profile repository as the session.
 */
package com.peltavex.teamup.ui.explorer.open

import com.peltavex.teamup.domain.DownloadFileFromRemote
import unnamed.*

/** Fills the injected fields of PreparingOpenFileActivity from the app's graph (see [AppComponent.inject]). */
object PreparingOpenFileActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PreparingOpenFileActivity) = with(component) {
        target.permissionRequester = storagePermissionRequester
        // StoragePermissions is assigned as it is, not constructed.
        target.storagePermissionChecker = StoragePermissions
        target.downloader = DownloadFileFromRemote(api)
        target.fileLinkUseCase = DownloadUriCreator()
        target.session = profileRepository
    }
}
