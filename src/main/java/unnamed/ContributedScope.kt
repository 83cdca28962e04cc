/*
 * Declares two lookups: a variable found by parent and location, and the descriptors that pass a
 * kind filter and a parent predicate.
 */
package unnamed

interface ContributedScope {
    fun getVariable(parent: DescriptorParent, location: HasLocation): VariableDescriptor
    fun getDescriptors(
        filter: DescriptorKindFilter,
        declarationStatus: (DescriptorParent) -> Boolean
    ): Collection<DeclarationDescriptor>
}
