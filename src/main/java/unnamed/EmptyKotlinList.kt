/*
 * Singleton whose a(n) returns this same object for any n and which iterates through vz4.b.
 */
package unnamed

object EmptyKotlinList : cx5, xw5 {
    override fun iterator(): Iterator<Any> = vz4.b

    override fun a(n: Int): cx5 = EmptyKotlinList
}
