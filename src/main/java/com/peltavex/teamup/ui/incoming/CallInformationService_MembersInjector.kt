package com.peltavex.teamup.ui.incoming

import unnamed.*

/** Fills the injected fields of CallInformationService from the app's graph (see [AppComponent.inject]). */
object CallInformationService_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: CallInformationService) = with(component) {
        target.userRepository = teamUserRepository
    }
}
