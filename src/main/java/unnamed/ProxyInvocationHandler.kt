/*
 * Backs a dynamic proxy of an annotation type. The names annotationType, hashCode, toString and
 * one-argument equals get special answers, with the two lazies computing their values on first
 * use. Every other method name is looked up in methodResults.
 */
package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KProperty

class ProxyInvocationHandler(
    private val annotationClass: Class<*>,
    private val toStringLazy: Lazy<String>,
    private val toStringProperty: KProperty<*>,
    private val hashCodeLazy: Lazy<Int>,
    private val hashCodeProperty: KProperty<*>,
    private val equalsHandler: EqualsHandler,
    private val methodResults: Map<String, Any>
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        when (method.name) {
            "annotationType" -> return annotationClass
            "hashCode" -> return hashCodeLazy.value
            "toString" -> return toStringLazy.value
            "equals" -> if (args != null && args.size == 1) {
                return equalsHandler.compare(args.single())
            }
        }
        // Lookup is by name only, so overloads share one result, and equals with the wrong
        // argument count falls through to here; an unknown name raises MessageError listing the
        // method and its arguments.
        if (!methodResults.containsKey(method.name)) {
            throw MessageError(
                "Method is not supported: $method (args: ${(args
                    ?: emptyArray<Any>()).contentToString()})"
            )
        }
        return methodResults[method.name]
    }
}
