/*
 * Pairs a simple type with an enhancement type: type reports the enhancement and origin reports
 * the wrapped delegate. withFlag and withScheduler forward to withNullability and withAnnotations,
 * which rebuild the pair through attachEnhancement; annotation changes reach only the delegate and
 * leave the enhancement as it is.
 */
package unnamed

class EnhancedDelegatedType(override val delegate: KotlinSimpleType, val enhancement: KotlinType) : TypeProjectionHolder, DelegatingKotlinType() {
    override val type: KotlinType
        get() = enhancement

    override fun withFlag(flag: Boolean): ChainableBuilder {
        return withNullability(flag)
    }

    override fun withScheduler(newAnnotations: AnnotationCollection): ChainableBuilder {
        return withAnnotations(newAnnotations)
    }

    override val origin: ChainableBuilder
        get() = delegate

    // The flag is applied to both the delegate and the enhancement
    override fun withNullability(flag: Boolean): KotlinSimpleType {
        return attachEnhancement(delegate.withFlag(flag), enhancement.self.withFlag(flag)) as KotlinSimpleType
    }

    override fun withAnnotations(newAnnotations: AnnotationCollection): KotlinSimpleType {
        return attachEnhancement(delegate.withScheduler(newAnnotations), enhancement) as KotlinSimpleType
    }
}
