/*
 * Declares a lookup from a type and field descriptor to a field value, or null when nothing
 * resolves.
 */
package unnamed

interface FieldResolver {

    fun resolveField(
        field: TypeDescriptor,
        descriptor: FieldDescriptor
    ): FieldValue<*>?

    /** A [FieldResolver] that always returns null. */
    object NoOpFieldResolver : FieldResolver {
        override fun resolveField(
            field: TypeDescriptor,
            descriptor: FieldDescriptor
        ): FieldValue<*>? {
            return null
        }
    }
}
