/*
 * A delegating type that always reports itself as not marked nullable.
 */
package unnamed

class NonNullDelegatingType(delegate: KotlinSimpleType) : DelegatingSimpleType(delegate) {
    override val isMarkedNullable get() = false
}
