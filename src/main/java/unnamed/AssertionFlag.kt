/*
 * Holds, once when the class loads, whether Java assertions are enabled for it.
 */
package unnamed

object AssertionFlag {
    @JvmField
    val assertionsEnabled = AssertionFlag::class.java.desiredAssertionStatus()
}
