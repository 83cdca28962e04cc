package unnamed

import io.reactivex.functions.Consumer

class NoteListConsumer2<T>(val viewModel: NoteListViewModel) : Consumer<T> {
    override fun accept(t: T) {
        // Only the emitted list type and the presence of the note store are checked.
        t as List<*>
        // Throws NullPointerException when noteStore is null. The value is otherwise discarded.
        viewModel.repository.noteStore!!
    }
}
