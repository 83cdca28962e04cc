/*
 * Builds each of the fragment's collaborators from the component's shared objects and assigns one
 * to each injected field.
 */
package unnamed

/** Fills the injected fields of FeedTimelineFragment from the app's graph (see [AppComponent.inject]). */
object FeedTimelineFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: FeedTimelineFragment) = with(component) {
        // Assigned first because the lines below read target.feedApi; if it were set later, they
        // would receive whatever the field held before.
        target.feedApi = FeedRepository(api, profileRepository)
        target.currentUser = teamRepository
        target.timeProvider = profileRepository
        target.feedRepository = FeedUseCases(target.feedApi)
        target.feedPageLoader = FeedPageLoader(target.feedApi)
        target.feedItemMapper = FeedItemMapper(teamUserRepository)
        target.bookmarkToaster = BookmarkAlertDialog()
        target.presenter = TimelinePresenter(target, target.feedApi, eventHub)
    }
}
