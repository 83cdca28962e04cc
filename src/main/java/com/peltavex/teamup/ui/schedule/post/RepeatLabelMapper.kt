package com.peltavex.teamup.ui.schedule.post

import com.peltavex.teamup.domain.schedule.ScheduleRepeat

import unnamed.RepeatLabel
import unnamed.x9

object RepeatLabelMapper : x9<ScheduleRepeat, Any> {
    /**
     * RepeatLabel.from decides the label for each repeat value.
     */
    override fun apply(repeat: ScheduleRepeat): Any = RepeatLabel.Companion.from(repeat)
}
