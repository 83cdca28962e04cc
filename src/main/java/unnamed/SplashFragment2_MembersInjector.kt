package unnamed

/** Fills the injected fields of SplashFragment2 from the app's graph (see [AppComponent.inject]). */
object SplashFragment2_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SplashFragment2) = with(component) {
        target.teamRepository = teamRepository
        target.updateManager = updateStateManager
    }
}
