/*
 * Predicate that keeps dg5 values whose M() returns false.
 */
package unnamed

object IncompleteFilter : Function1<dg5, Boolean> {

    override fun invoke(p1: dg5): Boolean {
        return !p1.M()
    }

}
