package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.ui.todo.detail.TodoDetailAndroidViewModel
import io.reactivex.functions.Function

class TodoEventMapper<T, R>(
    private val viewModel: TodoDetailAndroidViewModel
): Function<T, R> {
    override fun apply(data: T): R = (data as EventInfo).let { eventInfo ->
        if (viewModel.todoEventConverter == null) {
            throw NullPointerException()
        }
        eventInfo.todo.run {
            when {
                eventInfo.type.equals("inform.readfeed", true) ->
                    TodoNotice.ReadFeed(
                        teamSeq,
                        todoSeq
                    )
                eventInfo.type.equals("inform_removefeed", true) ->
                    TodoNotice.RemoveFeed(
                        teamSeq,
                        feedSeq,
                        removedSeqs
                    )
                eventInfo.type.equals("todo.todo", true) ->
                    TodoNotice.Todo(
                        teamSeq,
                        todoSeq,
                        actor,
                        created
                    )
                eventInfo.type.equals("todo.remove", true) ->
                    TodoNotice.Remove(
                        teamSeq,
                        todoSeq,
                        actor,
                        created
                    )
                eventInfo.type.equals("todo.edit", true) ->
                    TodoNotice.Edit(
                        teamSeq,
                        todoSeq,
                        actor,
                        changes,
                        created
                    )
                // remindYn counts as true only when it equals "YES" ignoring case: "yes" gives
                // true, while "Y" or any other value gives false.
                eventInfo.type.equals("todo.remind", true) ->
                    TodoNotice.Remind(
                        teamSeq,
                        todoSeq,
                        remindYn.equals("YES", true),
                        actor,
                        remindTime
                    )
                else -> throw RuntimeException(
                    "event type is not todo event"
                )
            }
        }
    } as R
}
