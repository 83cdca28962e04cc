package unnamed

/** Fills the injected fields of SelectUserListFragment from the app's graph (see [AppComponent.inject]). */
object SelectUserListFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SelectUserListFragment) = with(component) {
        target.teamRepository = teamRepository
        target.userSession = profileRepository
        target.departmentRepository = ParentInfoLoader(ParentInfoLoader.Dao(DatabaseHelper.instance))
    }
}
