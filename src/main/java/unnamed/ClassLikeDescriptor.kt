package unnamed

/**
 * Interface for declarations that expose members, a scope, a type constructor and a module.
 */
interface ClassLikeDescriptor : DeclarationDescriptor {

    fun getMembers(): List<PackageFragmentDescriptor>

    fun getScope(): FileItem

    fun isEmpty(): Boolean

    fun getTypeConstructor(): TypeConstructor

    fun getModule(): ClassifierScope2
}
