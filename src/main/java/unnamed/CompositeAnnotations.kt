/*
 * Presents several aa5 instances as one, querying delegates in list order: lookups return the
 * first match, flags combine with all or any, and lists and iteration concatenate.
 */
package unnamed

class CompositeAnnotations(private val delegates : List<aa5>) : aa5 {
    constructor(vararg delegates : aa5) : this(delegates.toList())

    /**
     * The sequence is lazy, so delegates after the first non-null result are not queried.
     */
    override fun e(fqName: nk5): u95? =
        delegates.asSequence().mapNotNull { it.e(fqName) }.firstOrNull()

    override fun isEmpty(): Boolean = delegates.all(aa5::isEmpty)

    override fun iterator(): Iterator<u95> =
        delegates.asSequence().flatMap { it.asSequence() }.iterator()

    override fun o(): List<z95> {
        val all = mutableListOf<z95>()
        delegates.flatMapTo(all) { it.o() }
        return all
    }

    override fun s(): List<z95> {
        val all = mutableListOf<z95>()
        delegates.flatMapTo(all) { it.s() }
        return all
    }

    override fun u(fqName: nk5): Boolean =
        delegates.any { it.u(fqName) }
}
