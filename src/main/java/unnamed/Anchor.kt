/*
 * Declares three constants, NONE, CURRENT and AFTER, with no behaviour of their own.
 */
package unnamed

enum class Anchor {
    NONE, CURRENT, AFTER
}
