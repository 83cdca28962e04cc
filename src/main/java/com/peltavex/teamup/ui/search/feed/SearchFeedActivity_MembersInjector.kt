package com.peltavex.teamup.ui.search.feed

import unnamed.*

/** Fills the injected fields of SearchFeedActivity from the app's graph (see [AppComponent.inject]). */
object SearchFeedActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SearchFeedActivity) = with(component) {
        target.teamRepository = api
        target.feedRepository = FeedRepository(api, profileRepository)
        target.feedDatabase = FeedItemMapper(teamUserRepository)
        target.feedDetailRepository = FeedDetailsFetcher(target.feedDatabase)
    }
}
