/*
 * Merges a pair of grouped schedule and holiday results into one flat list, keeping schedule items
 * ahead of holiday items.
 */
package com.peltavex.teamup.ui.schedule.calendar

import io.reactivex.functions.Function


object ScheduleHolidayListMerger :
    Function<Pair<List<Pair<Any?, List<Any>>>, List<Pair<Any?, List<Any>>>>, List<Any>> {
    override fun apply(result: Pair<List<Pair<Any?, List<Any>>>, List<Pair<Any?, List<Any>>>>): List<Any> {
        val schedulePairs = result.first
        val holidayPairs = result.second
        val scheduleGroup = schedulePairs.firstOrNull()
        val holidayGroup = holidayPairs.firstOrNull()
        // Only the first group on each side counts, and an empty side adds nothing:
        // ([(a,[x,y]),(b,[z])], []) gives [x,y].
        val scheduleItems = scheduleGroup?.second ?: emptyList()
        val holidayItems = holidayGroup?.second ?: emptyList()
        return scheduleItems + holidayItems
    }
}
