/*
 * Predicate that returns true only for a null argument.
 */
package unnamed

object IsNullPredicate: (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean  {
        return (p1 == null)
    }
}
