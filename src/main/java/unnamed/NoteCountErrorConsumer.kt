package unnamed

import io.reactivex.functions.Consumer

/** A failed unread count only prints its stack trace; the shown count stays. */
object NoteCountErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
