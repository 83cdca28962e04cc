/*
 * Lookup contract that returns super types, or descriptors filtered by name, for a FileItem.
 */
package unnamed

interface DescriptorResolver {
    fun findSuperTypes(fqName: FileItem): List<u85>
    fun searchDescriptors(fqName: FileItem, nameFilter: Function1<pk5, Boolean>): Collection<FileItem>
}
