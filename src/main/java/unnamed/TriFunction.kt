/*
 * A callable that takes three untyped arguments and returns an untyped result.
 */
package unnamed

interface TriFunction {
    operator fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any?
}
