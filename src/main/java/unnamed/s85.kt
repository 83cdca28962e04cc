/*
 * Interface extending i85, with a nested a<T> whose toString returns the name it was built with.
 */
package unnamed

interface s85 : i85 {
    fun P(name: nk5): x85?

    fun k0(other: s85): Boolean

    fun r(): u65

    class a<T>(name: String) {
        @JvmField
        val a: String = name

        override fun toString(): String = a
    }

    fun s(name: nk5, nameFilter: (pk5) -> Boolean): Collection<nk5>
}
