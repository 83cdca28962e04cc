package unnamed

/**
 * Adds get and builder to ObservableValue; builder returns a ReadOnlyValue.
 */
interface MutableValue<V> : ObservableValue<V>, Provider<V> {

    override fun get(): V

    fun builder(): ReadOnlyValue<V>

    interface ReadOnlyValue<V> : ObservableValue.MutableValue<V>, Provider<V>
}
