/*
 * Abstract base that passes its value to ValueContainer and adds nothing.
 */
package unnamed

abstract class WrappedValue<T>(value: T): ValueContainer<T>(value) {

}
