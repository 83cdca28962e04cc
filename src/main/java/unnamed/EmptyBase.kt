/*
 * A sealed type whose only subtype is the EmptyInstance singleton.
 */
package unnamed

sealed class EmptyBase {
    object EmptyInstance : EmptyBase()
}
