package com.peltavex.teamup.ui.schedule.calendar

import unnamed.ek4

/**
 * Prints the stack trace of every Throwable it receives to standard error.
 */
object LoadErrorLogger : ek4<Throwable> {
    override fun b(throwable: Throwable) = throwable.printStackTrace()
}
