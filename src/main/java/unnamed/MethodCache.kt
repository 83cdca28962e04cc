/*
 * Holds one optional pair of reflected methods in a mutable static field.
 */
package unnamed

import java.lang.reflect.Method

object MethodCache {
    @JvmField
    var methods: MethodPair? = null

    class MethodPair(@JvmField val firstMethod: Method, @JvmField val secondMethod: Method)
}
