/*
 * Writes and reads a value on a target, addressed by a PropertyRef.
 */
package unnamed

interface ItemActionHandler {
    fun update(target: Any?, key: PropertyRef, value: Any?)

    fun fetch(target: Any?, key: PropertyRef): Any?
}
