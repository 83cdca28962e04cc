/*
 * Abstract generic holder whose constructor value is passed on to in5.
 */
package unnamed

abstract class ValueHolder<T>(value: T) : in5<T>(value)
