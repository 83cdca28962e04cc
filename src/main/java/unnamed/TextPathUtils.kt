/*
 * Builds a display path from a list name and a name, under the control of two global flags.
 */
package unnamed

import android.text.TextUtils

object TextPathUtils {
    @JvmField
    var joinEnabled = false

    @JvmField
    var prefixEnabled = false

    @JvmStatic
    fun joinPath(
        nameList: String?,
        name: String?
    ): String {
        var nameList = nameList
        // Without prefixEnabled the list part is dropped, so with only joinEnabled set,
        // joinPath("A", "B") gives "B".
        nameList = if (prefixEnabled) nameList.orEmpty() else ""
        // With both flags set, "A" and "B" give "A/B". If hideDuplicateName is also set and both
        // values are "A", the result is just "A".
        return if (joinEnabled && !TextUtils.isEmpty(name)) {
            if (nameList.isEmpty()) {
                name!!
            } else if (!BuildConfig.hideDuplicateName || name != nameList) {
                "$nameList/$name"
            } else {
                nameList
            }
        } else {
            nameList
        }
    }
}
