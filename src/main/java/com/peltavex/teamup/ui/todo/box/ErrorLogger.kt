/*
 * Handles every Rx error it receives by printing the throwable's stack trace.
 */
package com.peltavex.teamup.ui.todo.box

import io.reactivex.functions.Consumer


object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
