/*
 * Tests a ScheduleDetail against one of two conditions chosen by kind: items that are neither null
 * nor empty, or a repeat other than None.
 */
package com.peltavex.teamup.ui.schedule.detail

import androidx.arch.core.util.Function
import com.peltavex.teamup.domain.schedule.ScheduleDetail
import com.peltavex.teamup.domain.schedule.ScheduleRepeat


class ScheduleDetailPredicate(
    private val kind: Int
) : Function<ScheduleDetail, Boolean> {

    /**
     * Any kind other than 0 or 1 throws NullPointerException.
     */
    override fun apply(detail: ScheduleDetail): Boolean = when (kind) {
        0 -> !detail.items.isNullOrEmpty()
        1 -> detail.repeat != ScheduleRepeat.None
        else -> throw NullPointerException()
    }

    companion object {
        @JvmField val HAS_ITEMS = ScheduleDetailPredicate(0)
        @JvmField val HAS_REPEAT = ScheduleDetailPredicate(1)
    }
}
