/*
 * An observable value that can create actions, each of which provides values and also serves as a
 * callback.
 */
package unnamed

interface PropertyAction<V> : ObservableValue<V> {
    fun createAction(): Action<V>

    interface Action<V> : ObservableValue.ValueProvider<V>, ActionCallback<Unit>
}
