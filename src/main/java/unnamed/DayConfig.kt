/*
 * Groups a Size, a day view resource id and an item binder into one value-compared config.
 */
package unnamed

data class DayConfig(
    val size: Size,
    val dayViewRes: Int,
    val viewBinder: ItemBinder2<unnamed.ViewHolderBase2>
)
