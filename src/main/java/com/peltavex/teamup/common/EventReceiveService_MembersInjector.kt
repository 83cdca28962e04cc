/*
 * Wires an EventReceiveService from an AppComponent: four fields get fresh wrappers around the
 * component's teamRepository on every call, and the rest take the component's objects,
 * DatabaseHelper.instance or a new ConfigPref over app.
 */
package com.peltavex.teamup.common

import unnamed.*

/** Fills the injected fields of EventReceiveService from the app's graph (see [AppComponent.inject]). */
object EventReceiveService_MembersInjector {
    // Lets Java callers reach injectMembers without going through INSTANCE.
    @JvmStatic
    fun injectMembers(component: AppComponent, target: EventReceiveService) = with(component) {
        target.organizationRepository = TeamInfoLoader(teamRepository)
        target.eventTracker = eventHub
        target.teamRepository = TeamRepositoryHolder(teamRepository)
        target.database = DatabaseHelper.instance
        target.session = profileRepository
        target.mainScheduler = ApprovalTeamLoader(teamRepository)
        target.blockRepository = TeamOrganizationCounter(teamRepository)
        target.eventProcessor = notificationDispatcher
        target.eventApi = api.eventApi
        target.preferences = ConfigPref(app)
    }
}
