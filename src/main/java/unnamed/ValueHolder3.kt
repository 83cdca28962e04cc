/*
 * A Lazy that already holds its value: always initialized, and it prints the value.
 */
package unnamed

import java.io.Serializable

internal class ValueHolder3<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
