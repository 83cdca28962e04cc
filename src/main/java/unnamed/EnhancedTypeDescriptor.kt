/*
 * Singleton marker annotation whose presence alone matters; reading allValueArguments, type or
 * source throws IllegalStateException through error().
 */
package unnamed

object EnhancedTypeDescriptor : AnnotationDescriptor {
    override val allValueArguments get() = throwUnsupported()
    override val type get() = throwUnsupported()
    override val source get() = throwUnsupported()
    private fun throwUnsupported(): Nothing {
        error("No methods should be called on this descriptor. Only its presence matters")
    }

    override fun toString(): String = "[EnhancedType]"
}
