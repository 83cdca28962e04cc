package com.peltavex.teamup.util.file

import com.peltavex.teamup.domain.DownloadFileFromRemote
import unnamed.*

/** Fills the injected fields of FileDownloadService from the app's graph (see [AppComponent.inject]). */
object FileDownloadService_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FileDownloadService) = with(component) {
        target.downloader = DownloadFileFromRemote(api)
        target.urlFetcher = DownloadUriCreator()
        target.clock = profileRepository
    }
}
