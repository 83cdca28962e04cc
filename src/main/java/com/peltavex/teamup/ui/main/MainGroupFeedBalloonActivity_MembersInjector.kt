package com.peltavex.teamup.ui.main

import unnamed.AppComponent
import unnamed.ConfigPref

/** Fills the injected fields of MainGroupFeedBalloonActivity from the app's graph (see [AppComponent.inject]). */
object MainGroupFeedBalloonActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: MainGroupFeedBalloonActivity) = with(component) {
        target.preferences = ConfigPref(app)
    }
}
