/*
 * Turns a UserSelectionState into one comma-separated string of its selectable users, each
 * converted by MemberNameSelector.
 */
package com.peltavex.teamup.ui.schedule.post

import androidx.arch.core.util.Function
import unnamed.MemberNameSelector
import unnamed.UserSelectionState

object ScheduleRequestMapper : Function<UserSelectionState, Any> {
    override fun apply(selectionState: UserSelectionState): Any =
        selectionState.selectableUsers.joinToString(transform = MemberNameSelector)
}
