/*
 * Builds an lo5 scope from a message and the values of t() on each given type, and returns it as
 * is for zero or one type. For two or more types it wraps that scope, so results of a, d and e
 * from the superclass go through wx4.T1, and g exposes the wrapped scope.
 */
package unnamed

internal class AggregatedErrorScope private constructor(
    private val workerScope: lo5
) : ko5() {

    override fun a(name: pk5, location: ac5): Collection<f95> =
            wx4.T1(super.a(name, location)) { it }

    override fun d(
            kindFilter: no5,
            nameFilter: (pk5) -> Boolean
    ): Collection<i85> = super.d(kindFilter, nameFilter).partition { it is y75 }
            .run { uz4.D(wx4.T1(first as List<y75>) { it }, second) }

    override fun e(name: pk5, location: ac5): Collection<b95> =
            wx4.T1(super.e(name, location)) { it }

    override fun g(): so5 = workerScope

    companion object {
        @JvmStatic
        fun createErrorScope(
            message: String,
            types: Collection<js5>
        ): so5 {
            val chainedScope = lo5(message, types.map { it.t() })
            return if (types.size > 1) {
                AggregatedErrorScope(chainedScope)
            } else {
                chainedScope
            }
        }
    }
}
