/*
 * Finds a class by id by walking the fragments returned for the id's package. It returns the first
 * non-null result from a serialized fragment's class finder. If no fragment matches, it returns
 * null.
 */
package unnamed

class PackageClassFinder(private val packageFragmentProvider: DescriptorResolver) :
    ClassResolver {
    override fun resolveClass(classId: DetailModel): ResolvedClass? {
        for (fragment in packageFragmentProvider.findSuperTypes(classId.packageFqName)) {
            if (fragment is SerializedFragment) {
                val serializedFragment = fragment as SerializedFragmentImpl
                val resolved = serializedFragment.classFinder.find(classId)
                if (resolved != null) {
                    return resolved
                }
            }
        }
        return null
    }
}
