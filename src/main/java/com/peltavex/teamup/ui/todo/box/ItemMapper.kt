package com.peltavex.teamup.ui.todo.box

import com.peltavex.teamup.rnc.R
import unnamed.TextSpec
import unnamed.TodoData
import unnamed.TodoStatus2
import unnamed.TodoListItem
import unnamed.TodoStatus
import unnamed.ViewStatusTextFunction
import io.reactivex.functions.Function

object ItemMapper : Function<List<TodoData>, List<TodoListItem>> {

    override fun apply(it: List<TodoData>): List<TodoListItem> {
        return it.map { item ->
            val status = when (item.status) {
                TodoStatus.PLAN -> TodoStatus2.PLAN
                TodoStatus.PROGRESS -> TodoStatus2.PROGRESS
                TodoStatus.DONE -> TodoStatus2.DONE
                TodoStatus.HOLD -> TodoStatus2.HOLD
            }
            // The status text is produced later through ViewStatusTextFunction, while the writer
            // line formats the writer's name into the writer_name string.
            TodoListItem.TodoSimple(
                item.id,
                item.title,
                item.deadline,
                item.lastUpdate,
                TextSpec.LazyTextSpec(
                    ViewStatusTextFunction(status)),
                TextSpec.FormattedTextSpec(
                    R.string.writer_name,
                    item.writer.name)
            )
        }
    }
}
