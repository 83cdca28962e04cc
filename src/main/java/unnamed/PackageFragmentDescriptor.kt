/*
 * A declaration tied to a package name and module, with its member scope.
 */
package unnamed

interface PackageFragmentDescriptor : DeclarationDescriptor {
    val fqName: FqName
    val module: ModuleDescriptor

    val memberScope: ClassifierScope2
}
