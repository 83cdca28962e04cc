/*
 * Lists four constants, FINAL, SEALED, OPEN and ABSTRACT, with an empty companion object.
 */
package unnamed

enum class r85 {
    FINAL, SEALED, OPEN, ABSTRACT;

    companion object
}
