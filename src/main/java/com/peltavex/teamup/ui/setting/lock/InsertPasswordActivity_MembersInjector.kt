package com.peltavex.teamup.ui.setting.lock

import unnamed.*

/** Fills the injected fields of InsertPasswordActivity from the app's graph (see [AppComponent.inject]). */
object InsertPasswordActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: InsertPasswordActivity) = with(component) {
        target.versionChecker = checkCurrentAppVersion
    }
}
