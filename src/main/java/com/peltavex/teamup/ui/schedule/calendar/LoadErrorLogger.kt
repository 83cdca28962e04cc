/*
 * An RxJava error consumer that only prints each received throwable's stack trace.
 */
package com.peltavex.teamup.ui.schedule.calendar

import io.reactivex.functions.Consumer


object LoadErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = throwable.printStackTrace()
}
