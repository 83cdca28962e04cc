/*
 * Type projection that wraps a KotlinType with out variance and is always denotable.
 */
package unnamed

class OutTypeProjection(private val _type: KotlinType) : TypeProjection() {
    override fun getVariance(): FirVariance = FirVariance.OUT_VARIANCE

    override fun getType(): KotlinType = _type

    override fun isDenotable(): Boolean = true
}
