/*
 * Two ignore choices, today or forever, each tied to a fixed integer value.
 */
package unnamed

enum class IgnoreOption(val value: Int) {
    IGNORE_TODAY(1),
    IGNORE_FOREVER(2)
}
