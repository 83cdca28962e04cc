package unnamed

/**
 * Describes an item by its type and name, and whether it is active.
 */
interface ItemDescriptor : ClassifierScope {
    val type: ItemType
    val name: DescriptorParent
    fun isActive(): Boolean
}
