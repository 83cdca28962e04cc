package unnamed

/** Fills the injected fields of RoomListFragment from the app's graph (see [AppComponent.inject]). */
object RoomListFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: RoomListFragment) = with(component) {
        target.presenter = RoomListPresenter(target, roomRepository, teamRepository, profileRepository,
            BannerRepository(app, configRepository, profileRepository), eventHub,
            CreateChatRoomUseCase(roomRepository), DeleteRoomUseCase(roomRepository),
            CompanyChecker(AppSettings.instance))
    }
}
