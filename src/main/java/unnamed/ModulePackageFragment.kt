/*
 * An lb5 subclass built from a module and an fqName, whose t() always returns so5.b.b.
 */
package unnamed

class ModulePackageFragment(
        module: s85,
        fqName: nk5
) : lb5(module, fqName) {

    override fun t(): so5 = so5.b.b

}
