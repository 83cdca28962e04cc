/*
 * Type with separate lower and upper bounds, returned directly. Its arguments, constructor,
 * nullability, member scope and annotations all come from the abstract delegate supplied by
 * subclasses. isTypeCompatible always returns false, and toString renders through the shared
 * TypeRenderer instance.
 */
package unnamed

abstract class FlexibleType(@JvmField val lowerBound: KotlinSimpleType, @JvmField val upperBound: KotlinSimpleType) :
    ChainableBuilder(null), TypeBounds {
    override fun getUpperBound(): KotlinType = upperBound

    override fun getArguments(): List<TypedAttribute> = delegate.getArguments()

    override fun getConstructor(): TypeReference = delegate.getConstructor()

    override fun isMarkedNullable(): Boolean = delegate.isMarkedNullable()

    override fun isTypeCompatible(type: KotlinType): Boolean = false

    override fun getLowerBound(): KotlinType = lowerBound

    override fun getMemberScope(): AnnotationCollection = delegate.getMemberScope()

    /**
     * Read on every delegated call, so subclasses decide which simple type answers those queries.
     */
    abstract val delegate: KotlinSimpleType

    abstract fun renderType(renderer: TypeRenderer, fileListView: FileListView): String

    override fun getAnnotations(): MemberScopeHolder = delegate.getAnnotations()

    override fun toString() = TypeRenderer.instance.render(this)
}
