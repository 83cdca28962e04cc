/*
 * Fills the feed screen's fields from the AppComponent. Most fields get a component property or a
 * freshly built helper, and two repositories are built once per call so that several fields work
 * on the same instance.
 */
package com.peltavex.teamup.ui.feed

import unnamed.*

/** Fills the injected fields of FeedActivity from the app's graph (see [AppComponent.inject]). */
object FeedActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FeedActivity) = with(component) {
        // Built once so that feedRepository and the tag loader below use the same instance.
        val feeds = FeedRepository(api, profileRepository)
        // The same instance backs both fileRepository and cloudHelper.
        val files = FileRepository(api, DatabaseHelper.instance)
        target.feedRepository = feeds
        target.fileRepository = files
        target.eventHub = eventHub
        target.draftHelper = CheckPrivacyUseCase()
        target.fileOpener = FileOpener(api, DatabaseHelper.instance, profileRepository)
        target.tagLoader = TagUserLoader(feeds, teamUserRepository)
        target.appHelper = appSettings
        target.peopleNavigator = PeopleNavigator()
        target.voteMapper = VoteMapper()
        target.bookmarkDialog = BookmarkAlertDialog()
        target.departmentHelper = DepartmentRepository(DatabaseHelper.instance)
        target.cloudHelper = CloudFileCopier(files, profileRepository)
        // This field is filled from storagePermissionRequester.
        target.storagePermissionChecker = storagePermissionRequester
        target.teamUserRepository = teamUserRepository
        target.profileRepository = profileRepository
    }
}
