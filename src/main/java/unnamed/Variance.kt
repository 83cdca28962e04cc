/*
 * Lists three variance kinds: INVARIANT, IN and OUT.
 */
package unnamed

enum class Variance {
    INVARIANT, IN, OUT
}
