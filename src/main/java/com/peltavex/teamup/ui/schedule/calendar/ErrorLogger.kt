/*
 * Prints the stack trace of every throwable handed to this RxJava error consumer.
 */
package com.peltavex.teamup.ui.schedule.calendar

import io.reactivex.functions.Consumer


object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = throwable.printStackTrace()
}
