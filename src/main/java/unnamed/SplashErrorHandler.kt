package unnamed

import io.reactivex.functions.Consumer

/** A failed start-up step is printed; the splash stays where it is. */
class SplashErrorHandler(private val fragment: UpdateTaskFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
