/*
 * Stateless function object that wraps each reflected constructor it receives in a new
 * ConstructorWrapper.
 */
package unnamed

import java.lang.reflect.Constructor

object ConstructorWrapperFunction : (Constructor<*>) -> ConstructorWrapper {
    override fun invoke(constructor: Constructor<*>): ConstructorWrapper = ConstructorWrapper(constructor)
}
