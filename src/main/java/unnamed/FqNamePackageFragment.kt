/*
 * Carries only a FileItem name: it reports no subclasses, classifiers or matches, yet isEmpty
 * always returns false. Equality and hashing rest only on fqName, so two instances with equal
 * names are interchangeable as map or set keys.
 */
package unnamed

class FqNamePackageFragment(override val fqName: FileItem) : BaseElement(), ClassScopeDescriptor {

    override val subclasses: Collection<ClassScopeDescriptor> get() = emptyList()

    override fun getClassifiers(): Collection<Any> = emptyList()

    override fun isEmpty(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        return other is FqNamePackageFragment && fqName == other.fqName
    }

    override fun hashCode(): Int = fqName.hashCode()

    override fun findClassifier(fqName: FileItem): SearchableListSource? = null

    override fun sam(nameFilter: (DescriptorParent) -> Boolean): Collection<PostVoteModel> {
        return emptyList()
    }

    override fun toString(): String {
        return "${FqNamePackageFragment::class.java.name}: $fqName"
    }
}
