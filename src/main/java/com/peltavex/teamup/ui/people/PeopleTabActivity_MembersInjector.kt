package com.peltavex.teamup.ui.people

import unnamed.AppComponent

/** Fills the injected fields of PeopleTabActivity from the app's graph (see [AppComponent.inject]). */
object PeopleTabActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: PeopleTabActivity) {
        target.viewModelFactory = PeopleActivity_MembersInjector.peopleViewModelFactory(component)
    }
}
