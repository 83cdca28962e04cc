/*
 * Supplies g() for a d75 class: a single f75.T0 built from it for kinds 0 and 1, nothing
 * otherwise.
 */
package unnamed

class FunctionClassParameters(
    storageManager: lr5,
    containingClass: d75
) : oo5(storageManager, containingClass) {
    override fun g(): List<p85> {
        // only the first two kinds declare a function
        return when ((c as d75).j.ordinal) {
            0 -> listOf(
                f75.T0(
                    c as d75,
                    false
                )
            )
            // Ordinal 1 differs from ordinal 0 only in passing true instead of false.
            1 -> listOf(
                f75.T0(
                    c as d75,
                    true
                )
            )
            else -> emptyList()
        }
    }
}
