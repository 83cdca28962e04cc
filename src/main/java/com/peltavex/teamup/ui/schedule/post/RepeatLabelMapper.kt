package com.peltavex.teamup.ui.schedule.post

import androidx.arch.core.util.Function
import com.peltavex.teamup.domain.schedule.ScheduleRepeat



object RepeatLabelMapper : Function<ScheduleRepeat, Any> {
    /**
     * RepeatLabelMapper.toLabel decides the label for each repeat value.
     */
    override fun apply(repeat: ScheduleRepeat): Any = unnamed.RepeatLabelMapper.toLabel(repeat)
}
