/*
 * An observable exposes a mutable value, and every mutable value must return an observable.
 */
package unnamed

interface ObservableValue<V> : ReflectCallable<V> {
    val value: MutableValue<V>

    interface ValueProvider<V> {
        fun asObservable(): ObservableValue<V>
    }

    interface MutableValue<V> : ValueProvider<V>, AnonymousValue<V>
}
