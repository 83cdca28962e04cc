package com.peltavex.teamup.ui.todo.box

import unnamed.qk

class StateObserver(private val kind:Int, private val viewModel:TodoListFragmentViewModel) : qk<Any>{

    override fun d(value: Any?) {
        // Kind 0 forwards the value, null included. Kind 1 casts to a non-null Boolean, so null
        // throws. Any other kind throws.
        when(kind){
            0->{
                viewModel.todoIndicator.k(value as Boolean?)
            }
            1->{
                val enabled = value as Boolean
                viewModel.todoIndicator.k(enabled && viewModel.indicatorEnabled.d() == true)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
