/*
 * Three nullability choices; the order of the constants fixes their ordinal values.
 */
package unnamed

enum class Nullability {
    NULLABLE,
    NOT_NULL,
    FORCE_FLEXIBILITY
}
