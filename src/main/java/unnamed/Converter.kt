/*
 * Contract for turning T values into strings and back, copying them, and creating empty instances.
 */
package unnamed

interface Converter<T> {

    fun encode(value: T): String

    fun decode(value: String): T?

    fun parse(value: String): T

    fun copy(value: T): T

    fun empty(): T
}
