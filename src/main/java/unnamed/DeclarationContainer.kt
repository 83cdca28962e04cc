/*
 * Descriptor contract exposing type parameters, a companion and an inline check.
 */
package unnamed

interface DeclarationContainer : DescriptorBase, DescriptorMarker {
    override val typeParameters: List<ItemDescriptor>

    val companion: DeclarationCompanion

    fun isDeclaredInline(): Boolean

}
