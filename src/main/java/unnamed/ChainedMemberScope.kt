/*
 * Combines an ordered list of member scopes into one scope by asking each scope in list order and
 * merging the answers. Function, variable and descriptor lookups fold each scope's collection into
 * one through concatCollections, starting from null, so an empty scope list or a fold that stays
 * null yields an empty set. Name queries return a LinkedHashSet union, which keeps first-seen
 * order and drops duplicates. Classifier lookup stops at the first match that is not an expect
 * classifier, so scope order decides which declaration wins.
 */
package unnamed

class ChainedMemberScope(val debugName:String, val scopes: List<MemberScope>): MemberScope{
    override fun getContributedFunctions(name: DescriptorParent, location: HasLocation): Collection<FunctionDescriptor> {
        // Short-circuit for no scopes; the null fallback below would give the same empty result.
        if (scopes.isEmpty()) return emptySet()
        var result: Collection<FunctionDescriptor>? = null
        for (scope in scopes) {
            result = concatCollections(result, scope.getContributedFunctions(name, location))
        }
        return result ?: emptySet()
    }

    override fun getFunctionNames(): Set<DescriptorParent> {
        val result = LinkedHashSet<DescriptorParent>()
        for (scope in scopes) {
            result.addAll(scope.getFunctionNames())
        }
        return result
    }

    override fun getContributedClassifier(name: DescriptorParent, location: HasLocation): ClassifierDescriptor? {
        var result: ClassifierDescriptor? = null
        for (scope in scopes) {
            val descriptor = scope.getContributedClassifier(name, location) ?: continue
            // A non-expect classifier wins at once: if scope A yields an expect X and scope B a
            // non-expect Y, Y is returned.
            if (!(descriptor is ExpectableClassifier && descriptor.isExpect)) {
                return descriptor
            }
            // Only the first expect classifier is kept, and it is returned when no scope supplies
            // a non-expect one.
            if (result == null) {
                result = descriptor
            }
        }
        return result
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (DescriptorParent) -> Boolean
    ): Collection<DeclarationDescriptor> {
        if (scopes.isEmpty()) return emptySet()
        var result: Collection<DeclarationDescriptor>? = null
        for (scope in scopes) {
            result = concatCollections(result, scope.getContributedDescriptors(kindFilter, nameFilter))
        }
        return result ?: emptySet()
    }

    override fun getContributedVariables(name: DescriptorParent, location: HasLocation): Collection<PropertyDescriptor> {
        if (scopes.isEmpty()) return emptySet()
        var result: Collection<PropertyDescriptor>? = null
        for (scope in scopes) {
            result = concatCollections(result, scope.getContributedVariables(name, location))
        }
        return result ?: emptySet()
    }

    override fun getClassifierNames(): Set<DescriptorParent> {
        val result = LinkedHashSet<DescriptorParent>()
        for (scope in scopes) {
            result.addAll(scope.getClassifierNames())
        }
        return result
    }
    override fun toString(): String {
        return debugName
    }
}
