/*
 * Holds one banner image URL; equality and hashing depend only on that URL, so two items with the
 * same URL are interchangeable as keys.
 */
package unnamed

class BannerItem(val imageUrl: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a BannerItem.
        if (javaClass != other?.javaClass) return false

        other as BannerItem

        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return imageUrl.hashCode()
    }

    override fun toString(): String {
        return "NhBanner(imageUrl=$imageUrl)"
    }
}
