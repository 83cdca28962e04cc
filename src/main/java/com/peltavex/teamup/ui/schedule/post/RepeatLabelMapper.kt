package com.peltavex.teamup.ui.schedule.post

import androidx.arch.core.util.Function
import com.peltavex.teamup.domain.schedule.ScheduleRepeat

import unnamed.RepeatLabel

object RepeatLabelMapper : Function<ScheduleRepeat, Any> {
    /**
     * RepeatLabel.from decides the label for each repeat value.
     */
    override fun apply(repeat: ScheduleRepeat): Any = RepeatLabel.Companion.from(repeat)
}
