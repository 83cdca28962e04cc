package unnamed

import io.reactivex.functions.Consumer

/** A consumer that is handed each value as consume(value). */
interface ValueConsumer<T> : Consumer<T> {
    fun consume(value: T)

    override fun accept(value: T) = consume(value)
}
