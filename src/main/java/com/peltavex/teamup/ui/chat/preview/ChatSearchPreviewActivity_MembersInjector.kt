/*
 * Assigns the search preview screen's fields from the AppComponent. Each field gets either a
 * component property directly or a new file helper built over the component's api, profile
 * repository and database helper.
 */
package com.peltavex.teamup.ui.chat.preview

import unnamed.AppComponent
import unnamed.CloudFileCopier
import unnamed.DatabaseHelper
import unnamed.FileOpener
import unnamed.FileRepository

/** Fills the injected fields of ChatSearchPreviewActivity from the app's graph (see [AppComponent.inject]). */
object ChatSearchPreviewActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ChatSearchPreviewActivity) = with(component) {
        target.downloadUseCase = storagePermissionRequester
        // The FileRepository made here is used only by the copier; no field keeps it, and the
        // FileOpener below is built separately.
        target.forwardUseCase = CloudFileCopier(FileRepository(api, DatabaseHelper.instance), profileRepository)
        target.chatRepository = api
        target.fileOpener = FileOpener(api, DatabaseHelper.instance, profileRepository)
        target.userSession = profileRepository
        target.userRepository = teamUserRepository
    }
}
