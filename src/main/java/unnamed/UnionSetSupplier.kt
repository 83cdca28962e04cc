package unnamed

internal class UnionSetSupplier(private val owner: SetOwner) : () -> Set<DescriptorParent> {
    /**
     * Declared descriptors come first, then inherited ones not already present; duplicates appear
     * once.
     */
    override fun invoke(): Set<DescriptorParent> {
        val declaredDescriptors = owner.outer.declaredDescriptors()
        return declaredDescriptors.union(owner.outer.inheritedDescriptors())
    }

}
