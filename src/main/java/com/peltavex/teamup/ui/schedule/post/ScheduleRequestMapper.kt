package com.peltavex.teamup.ui.schedule.post

import unnamed.MemberNameSelector
import unnamed.UserSelectionState
import unnamed.x9

object ScheduleRequestMapper : x9<UserSelectionState, Any> {
    /**
     * Maps each selectable user through MemberNameSelector and joins the results with ", ".
     */
    override fun apply(selectionState: UserSelectionState): Any =
        selectionState.selectableUsers.joinToString(transform = MemberNameSelector)
}
