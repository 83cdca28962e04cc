package unnamed

import android.util.Size

/**
 * Scales an image's size down to fit the chat thumbnail box, keeping its proportions; smaller
 * images keep their size.
 */
object ThumbnailSizer {

    const val MAX_SIDE = 480

    @JvmStatic
    fun fit(width: Int, height: Int): Size {
        val longest = maxOf(width, height)
        if (longest <= MAX_SIDE) return Size(width, height)
        return Size(width * MAX_SIDE / longest, height * MAX_SIDE / longest)
    }
}
