/*
 * Names two content formats: markup and normal text.
 */
package unnamed

enum class ContentFormat {
    MARKUP, NORMAL
}
