/*
 * Maps a YearMonth to a TextSpec.LazyTextSpec built around a MonthTextProvider for that same
 * month.
 */
package com.peltavex.teamup.ui.schedule.calendar

import androidx.arch.core.util.Function
import java.time.YearMonth

import unnamed.MonthTextProvider
import unnamed.TextSpec

object MonthToLoadStateMapper : Function<YearMonth, TextSpec> {
    override fun apply(month: YearMonth): TextSpec = TextSpec.LazyTextSpec(MonthTextProvider(month))
}
