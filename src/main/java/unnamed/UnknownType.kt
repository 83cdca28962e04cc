/*
 * Enum with the single constant UNKNOWN.
 */
package unnamed

enum class UnknownType {
    UNKNOWN
}
