package unnamed

import io.reactivex.functions.Consumer

/** Error handler of a main screen stream: it prints the error. */
object UnreadCountErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
