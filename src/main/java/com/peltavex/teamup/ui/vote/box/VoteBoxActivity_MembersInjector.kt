package com.peltavex.teamup.ui.vote.box

import com.peltavex.teamup.repository.PositionRepository
import unnamed.AppComponent

/** Fills the injected fields of VoteBoxActivity from the app's graph (see [AppComponent.inject]). */
object VoteBoxActivity_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: VoteBoxActivity) = with(component) {
        target.teamRepository = teamRepository
        target.positionRepository = PositionRepository()
    }
}
