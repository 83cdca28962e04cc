package unnamed

import io.reactivex.functions.Consumer

/** Prints why a change log comment could not be sent; the comment stays in the input. */
object ChangeLogErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
