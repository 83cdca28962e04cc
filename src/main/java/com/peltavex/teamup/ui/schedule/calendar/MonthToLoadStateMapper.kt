package com.peltavex.teamup.ui.schedule.calendar

import java.time.YearMonth

import unnamed.MonthTextProvider
import unnamed.TextSpec
import unnamed.x9

object MonthToLoadStateMapper : x9<YearMonth, TextSpec> {
    /**
     * The month goes to MonthTextProvider and is not formatted here.
     */
    override fun apply(month: YearMonth): TextSpec = TextSpec.LazyTextSpec(MonthTextProvider(month))
}
