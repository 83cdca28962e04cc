/*
 * Answers package queries from a fixed collection of fragments. findSuperTypes returns the
 * fragments whose fqName equals the query. searchDescriptors lists the non-root fqNames whose
 * parent equals it.
 */
package unnamed

class PackageFragmentProviderImpl(
    val packageFragments: Collection<PackageFragmentDescriptor>,
) : DescriptorResolver {

    override fun findSuperTypes(fqName: FileItem): List<PackageFragmentDescriptor> {
        return packageFragments.filter { it.fqName == fqName }
    }

    override fun searchDescriptors(
        fqName: FileItem,
        nameFilter: (DescriptorParent) -> Boolean,
    ): Collection<FileItem> {
        // A name appears once for each fragment that carries it, so duplicates stay in the result.
        return packageFragments.asSequence()
            .map { it.fqName }
            .filter { it.isRoot().not() && it.parent() == fqName }
            .toList()
    }
}
