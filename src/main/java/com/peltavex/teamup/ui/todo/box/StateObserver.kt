package com.peltavex.teamup.ui.todo.box

import androidx.lifecycle.Observer


class StateObserver(private val kind:Int, private val viewModel:TodoListFragmentViewModel) : Observer<Any>{

    override fun onChanged(value: Any?) {
        when(kind){
            0->{
                viewModel.todoIndicator.setValue(value as Boolean?)
            }
            1->{
                // A null value fails this cast; for example, true with indicatorEnabled false sets
                // the indicator to false.
                val enabled = value as Boolean
                viewModel.todoIndicator.setValue(enabled && viewModel.indicatorEnabled.value == true)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
