/*
 * Wires the activity's fields, building new repositories, use cases and helpers on each call while
 * taking api, the other repositories and eventHub from the component.
 */
package com.peltavex.teamup.ui.timeline.group

import unnamed.*

/** Fills the injected fields of TimeLineGroupMainActivity from the app's graph (see [AppComponent.inject]). */
object TimeLineGroupMainActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TimeLineGroupMainActivity) = with(component) {
        target.feedRepository = FeedRepository(api, profileRepository)
        // This must follow the feedRepository assignment, because it reads that field from the
        // target.
        target.feedPageLoader = GetFeedsUseCase(target.feedRepository)
        target.feedEnricher = FeedItemMapper(teamUserRepository)
        target.teamManager = teamRepository
        target.apiClient = FeedGroupRepository2(api, DatabaseHelper.instance)
        target.teamRepository = profileRepository
        target.teamChangeNotifier = TeamNewsBadgeCounter(api, teamRepository)
        target.colleagueNavigator = PeopleNavigator()
        target.eventSource = eventHub
        target.bookmarkNavigator = BookmarkAlertDialog()
        target.teamSwitchManager = RelayHolder()
    }
}
