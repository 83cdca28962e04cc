/*
 * Enum with exactly two constants, CURRENT and AFTER, and no fields.
 */
package unnamed

enum class EventTiming {
    CURRENT, AFTER
}
