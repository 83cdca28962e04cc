package unnamed

/** Fills the injected fields of UpdateTaskFragment from the app's graph (see [AppComponent.inject]). */
object UpdateTaskFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: UpdateTaskFragment) = with(component) {
        target.teamRepository = teamRepository
        target.updateManager = updateStateManager
    }
}
