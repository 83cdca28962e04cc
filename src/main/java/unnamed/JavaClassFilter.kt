/*
 * Classifies a VoteResult by the gi5 mapping for fqName and stores BLACK_LIST, WHITE_LIST or DROP
 * in the shared holder, checking them in that order.
 */
package unnamed

class JavaClassFilter(
    private val fqName: String,
    private val stateHolder: ValueHolder4
) : xu5() {

    override fun a(): q75.b = stateHolder.value as q75.b? ?: q75.b.NOT_CONSIDERED

    override fun c(io: VoteResult): Boolean {
        val mapping = gi5.a.i(io, fqName)
        when {
            mapping in q75.k -> stateHolder.value = q75.b.BLACK_LIST
            mapping in q75.l -> stateHolder.value = q75.b.WHITE_LIST
            mapping in q75.j -> stateHolder.value = q75.b.DROP
        }
        // Returns true only while the holder is still null. Until it is set, a() reports
        // NOT_CONSIDERED.
        return stateHolder.value == null
    }
}
