/*
 * Function object whose every call returns an empty DescriptorParent list.
 */
package unnamed

object EmptyListSupplier : () -> List<DescriptorParent> {
    override fun invoke() = emptyList<DescriptorParent>()
}
