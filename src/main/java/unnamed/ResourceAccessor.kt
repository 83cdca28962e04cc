/*
 * Index-based lookup of labels, strings and enabled flags; labels and strings may be null.
 */
package unnamed

interface ResourceAccessor {

    fun getLabel(index: Int): String?

    fun isEnabled(i: Int): Boolean

    fun getString(index: Int): String?
}
