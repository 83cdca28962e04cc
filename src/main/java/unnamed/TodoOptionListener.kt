/*
 * Callbacks that switch each text styling and tagging option on or off, one boolean setter per
 * option.
 */
package unnamed

interface TodoOptionListener {
    fun setColorActive(enabled: Boolean)

    fun setBoldActive(enabled: Boolean)

    fun setUnderlineActive(enabled: Boolean)

    fun setStrikeActive(enabled: Boolean)

    fun setStyleActive(enabled: Boolean)

    fun setUserTagActive(enabled: Boolean)

    fun setFeedTagActive(enabled: Boolean)
}
