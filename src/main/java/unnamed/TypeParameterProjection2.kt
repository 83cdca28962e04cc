/*
 * Star projection over a type parameter, exposing its default type lazily.
 */
package unnamed

class TypeParameterProjection2(
        private val typeParameter: TypeParameterDescriptor
) : TypeProjection() {
    /**
     * PUBLICATION may run defaultType on several threads at once, but every caller sees the first
     * stored result.
     */
    private val _type by lazy(LazyThreadSafetyMode.PUBLICATION) { typeParameter.defaultType }

    override val projectionKind: TypeComponentPosition get() = TypeComponentPosition.OUT_VARIANCE
    override val type: KotlinType get() = _type
    /**
     * A star projection that still reports OUT_VARIANCE and the parameter's default type.
     */
    override val isStarProjection: Boolean get() = true
}
