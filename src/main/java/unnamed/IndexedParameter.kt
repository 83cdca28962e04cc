/*
 * Declares an indexed element that exposes its owner and original and can be copied with a new
 * owner, name and index.
 */
package unnamed

interface IndexedParameter : y85, q95 {

    fun copy(owner: y75, name: pk5, index: Int): IndexedParameter

    fun original(): IndexedParameter

    fun owner(): y75

    fun hasDefault(): Boolean

    override fun e(): Collection<IndexedParameter>

    fun index(): Int

    fun isFlagged(): Boolean

    fun elementType(): js5

    fun isExcluded(): Boolean
}
