package com.peltavex.teamup.ui.todo.box

import unnamed.ek4

object ErrorLogger : ek4<Throwable> {
    override fun b(throwable: Throwable) {
        // This only prints the stack trace. The error is not rethrown.
        throwable.printStackTrace()
    }
}
