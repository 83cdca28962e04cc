/*
 * Ten fixed note colors, each holding an opaque ARGB int that Color.parseColor reads once from its
 * hex string when the enum is initialized.
 */
package unnamed

import android.graphics.Color

enum class NoteColor(val color: Int) {
    BLACK(Color.parseColor("#FF000000")),
    GRAY(Color.parseColor("#FF929292")),
    RED(Color.parseColor("#FFFF0000")),
    ORANGE(Color.parseColor("#FFFFC000")),
    YELLOW(Color.parseColor("#FFFFFF00")),
    YELLOWISH_GREEN(Color.parseColor("#FF92D050")),
    GREEN(Color.parseColor("#FF00B050")),
    SKY(Color.parseColor("#FF00B0F0")),
    BLUE(Color.parseColor("#FF0070C0")),
    PURPLE(Color.parseColor("#FF7040A0"))
}
