package com.peltavex.teamup.ui.login

import unnamed.*

/** Fills the injected fields of LoginActivity from the app's graph (see [AppComponent.inject]). */
object LoginActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: LoginActivity) = with(component) {
        target.viewModel = LoginAndroidViewModel(app, loginRepository, profileRepository, teamRepository)
    }
}
