/*
 * Chains two type enhancements into one. Annotations and top-level types pass through first and
 * then second, an enhanced type lookup takes first's answer and falls back to second's, and the
 * warning and error flags are set when either part sets them. It never reports itself as the
 * default enhancement.
 */
package unnamed

internal class CompositeTypeEnhancer(val first: TypeEnhancement, val second: TypeEnhancement) : TypeEnhancement() {
    override val isDefault: Boolean
        get() = false

    override val isNullabilityWarning: Boolean
        get() = (first.isNullabilityWarning || second.isNullabilityWarning)

    override val isErrorEnhanced: Boolean
        get() = (first.isErrorEnhanced || second.isErrorEnhanced)

    override fun enhanceAnnotations(annotations: AnnotationCollection): AnnotationCollection {
        // Order matters, because second sees the annotations first already changed.
        return second.enhanceAnnotations(first.enhanceAnnotations(annotations))
    }

    override fun getEnhancedType(key: js5): TypedAttribute? {
        val at = first.getEnhancedType(key)
        return at ?: second.getEnhancedType(key)
    }

    override fun enhanceTopLevel(
        topLevelType: js5,
        position: lt5
    ): js5 {
        return second.enhanceTopLevel(
            first.enhanceTopLevel(
                topLevelType,
                position
            ), position
        )
    }
}
