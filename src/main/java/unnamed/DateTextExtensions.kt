package unnamed

import java.util.Date

/** The date and time as the todo screens show them (TodoListItem.todoTimeFormat). */
fun Date.toDateText(): String = TodoListItem.todoTimeFormat.format(this)
