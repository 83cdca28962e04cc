package unnamed

/** Orders the changed fields of a todo edit as TodoModifyType lists them. */
class TodoLogTypeComparator<T> : Comparator<String> {
    override fun compare(a: String, b: String): Int =
        TodoPushNotification.TodoModifyType.valueOf(a).ordinal.compareTo(TodoPushNotification.TodoModifyType.valueOf(b).ordinal)
}
