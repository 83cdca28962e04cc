/*
 * Extends u35, q35 and t35 and adds Boolean q and r, String s and T t.
 */
package unnamed

interface s35<T> : u35, q35, t35 {
    fun q(): Boolean
    fun r(): Boolean
    fun s(): String
    fun t(): T
}
