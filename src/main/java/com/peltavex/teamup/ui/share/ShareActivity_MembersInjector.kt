package com.peltavex.teamup.ui.share

import unnamed.*

/** Fills the injected fields of ShareActivity from the app's graph (see [AppComponent.inject]). */
object ShareActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: ShareActivity) = with(component) {
        target.presenter = SharePresenter(target, teamRepository, DatabaseHelper.instance)
    }
}
