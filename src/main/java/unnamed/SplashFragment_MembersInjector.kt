package unnamed

/** Fills the injected fields of SplashFragment from the app's graph (see [AppComponent.inject]). */
object SplashFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: SplashFragment) = with(component) {
        target.getOrCreateRoom = RoomUseCase(roomRepository)
        target.teamRepository = teamRepository
        target.checkAndRequestExternalStoragePermission = storagePermissionRequester
    }
}
