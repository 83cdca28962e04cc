package unnamed

class NoteEditorAction(private val owner: TodoListFragment) :
    Function1<TodoListState, Unit> {
    override fun invoke(p1: TodoListState) {
        TodoListFragment.renderState(this.owner, p1)
    }
}
