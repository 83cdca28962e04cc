package unnamed

/** The part of the app's component that fills a TodoListFragment when it is attached. */
interface NoteFragment_GeneratedInjector {
    fun inject(fragment: TodoListFragment)
}
