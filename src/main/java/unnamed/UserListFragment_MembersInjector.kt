package unnamed

/** Fills the injected fields of UserListFragment from the app's graph (see [AppComponent.inject]). */
object UserListFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: UserListFragment) = with(component) {
        target.teamRepository = teamRepository
        target.myProfileRepository = profileRepository
    }
}
