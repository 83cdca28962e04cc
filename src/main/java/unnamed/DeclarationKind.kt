/*
 * Internal enum that separates package declarations from classifier declarations.
 */
package unnamed

internal enum class DeclarationKind {
    PACKAGE,
    CLASSIFIER
}
