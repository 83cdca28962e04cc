package unnamed

/** Fills the injected fields of NewsListFragment from the app's graph (see [AppComponent.inject]). */
object NewsListFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: NewsListFragment) = with(component) {
        val newsManager = NewsManager(api, DatabaseHelper.instance)
        target.userSession = profileRepository
        target.presenter = NewsListPresenter(target, api,
            NewsListUseCase(newsManager, teamUserRepository),
            GetRecentNewsItemsUseCase(newsManager, teamUserRepository),
            teamRepository, profileRepository, eventHub)
    }
}
