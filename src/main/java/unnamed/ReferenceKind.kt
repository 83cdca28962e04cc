/*
 * Enumerates two reference kinds, SOURCE and BINARY, with no behavior attached.
 */
package unnamed

enum class ReferenceKind {
    SOURCE,
    BINARY
}
