/*
 * Maps a TypeReference to a js5 collection by calling or5.d(context.outer, it, true).
 */
package unnamed

class SupertypeResolver(private val context: SupertypeContext) : Function1<TypeReference, Collection<js5>> {

    override fun invoke(it: TypeReference): Collection<js5> {
        return or5.d(context.outer, it, true)
    }
}
