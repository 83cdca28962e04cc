/*
 * Sends each query to every wrapped resolver in list order and merges their answers into one
 * result.
 */
package unnamed

class CompositePackageFragmentProvider(private val providers: List<DescriptorResolver>) :
    DescriptorResolver {
    override fun findSuperTypes(fqName: FqName): List<PackageFragmentDescriptor> {
        val superTypes = mutableListOf<PackageFragmentDescriptor>()
        providers.forEach { provider ->
            superTypes.addAll(provider.findSuperTypes(fqName))
        }
        // Duplicates from different providers are kept, in provider order, and the caller gets a
        // read-only copy.
        return superTypes.toList()
    }

    override fun searchDescriptors(
        fqName: FqName,
        nameFilter: (ParameterInterface) -> Boolean
    ): Collection<FqName> {
        // The set removes FqNames returned by more than one provider, and provider order is not
        // kept.
        val results = HashSet<FqName>()
        providers.forEach { provider ->
            results.addAll(provider.searchDescriptors(fqName, nameFilter))
        }
        return results
    }
}
