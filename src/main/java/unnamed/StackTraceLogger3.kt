package unnamed

import io.reactivex.functions.Consumer

class StackTraceLogger3<T> : Consumer<T> {
    /**
     * Casts to Throwable, so any other argument throws ClassCastException.
     */
    override fun accept(o: T) {
        (o as Throwable).printStackTrace()
    }

    companion object {
        @JvmField
        val b = StackTraceLogger3<Throwable>()
    }
}
