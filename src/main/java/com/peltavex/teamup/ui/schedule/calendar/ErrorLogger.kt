package com.peltavex.teamup.ui.schedule.calendar

import unnamed.ek4

/**
 * Handles any Throwable by printing its stack trace to standard error.
 */
object ErrorLogger : ek4<Throwable> {
    override fun b(throwable: Throwable) = throwable.printStackTrace()
}
