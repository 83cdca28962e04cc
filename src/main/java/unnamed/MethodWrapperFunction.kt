/*
 * Function object that turns a reflected Method into a MethodWrapper through its constructor.
 */
package unnamed

import java.lang.reflect.Method

object MethodWrapperFunction : Function1<Method, MethodWrapper> by ::MethodWrapper
