package unnamed

/**
 * A descriptor that has a type.
 */
interface TypedDescriptor : Descriptor {
    /**
     * Implementations must always provide a non-null value type.
     */
    val type: ValueType
}
