/*
 * Fluent builder that collects item types in insertion order; addItem returns the builder so calls
 * can chain.
 */
package unnamed

class ItemListBuilder {
    val items = mutableListOf<ItemType>()

    fun addItem(itemType: ItemType): ItemListBuilder {
        items.add(itemType)
        return this
    }

    /**
     * The subtypes differ only by class, so callers can tell items apart with a type check, while
     * each holds a string resource id.
     */
    sealed class ItemType(open val resId: Int) {
        class PlainItem(override val resId: Int) : ItemType(resId)
        class SelectAlbumItem(override val resId: Int) : ItemType(resId)
        class SelectImageItem(override val resId: Int) : ItemType(resId)
        class TakePictureItem(override val resId: Int) : ItemType(resId)
        class SelectEmoticonItem(override val resId: Int) : ItemType(resId)
    }
}
