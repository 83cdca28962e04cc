/*
 * Supplies the fully qualified names of the owner's class ids, leaving out local classes and those
 * in BuiltInExclusions.excluded.
 */
package unnamed

class VisibleItemsSupplier(private val owner: DeserializedClassMap) :
    () -> List<DescriptorParent> {
    override fun invoke(): List<DescriptorParent> {
        return owner.classes.map.keys.filter {
            !it.isLocal && it !in BuiltInExclusions.excluded
        }.map(ClassId::toFqName)
    }

}
