/*
 * Assigns each injected field of the activity from one AppComponent, reusing the component's
 * repositories and api but building the feed classes and the dialog anew on every call.
 */
package com.peltavex.teamup.ui.timeline.user

import unnamed.*

/** Fills the injected fields of TimeLineUserMainActivity from the app's graph (see [AppComponent.inject]). */
object TimeLineUserMainActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TimeLineUserMainActivity) = with(component) {
        target.clock = profileRepository
        target.eventBus = eventHub
        target.session = teamRepository
        target.feedService = FeedRepository(api, profileRepository)
        target.feedApi = api
        // Reads the feedService assigned just above, so this line must stay after that assignment.
        target.feedListLoader = FeedFetcher(target.feedService)
        target.userInfoLoader = FeedItemMapper(teamUserRepository)
        target.bookmarkNotifier = BookmarkAlertDialog()
    }
}
