/*
 * Suspending sink; subclasses define what emit does with each value.
 */
package unnamed

abstract class ValueEmitter<T> {
    abstract suspend fun emit(value: T)
}
