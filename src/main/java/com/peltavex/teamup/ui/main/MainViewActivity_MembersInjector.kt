/*
 * Copies dependencies from an AppComponent into the fields of a MainViewActivity in one call. The
 * main view model is built anew on each call, and it takes the activity itself together with
 * helper objects created right there.
 */
package com.peltavex.teamup.ui.main

import unnamed.*

/** Fills the injected fields of MainViewActivity from the app's graph (see [AppComponent.inject]). */
object MainViewActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: MainViewActivity) = with(component) {
        target.teamRepository = teamRepository
        target.userRepository = profileRepository
        target.fileRepository = storagePermissionRequester
        target.prefsHolder = ConfigPref(app)
        // The presenter gets the target activity as its first argument, so injection must happen
        // on the activity instance that will host it.
        target.mainViewModel = TeamHomePresenter(target, teamRepository, api, DatabaseHelper.instance,
            profileRepository, SsoStarter(), ConfigUseCase(configRepository),
            PopupPrefsHolder(PopupPreferences(app)), appSettings, TeamNewsBadgeCounter(api, teamRepository),
            TeamDependencies(teamRepository, api, profileRepository), checkCurrentAppVersion, eventHub, RelayHolder())
    }
}
