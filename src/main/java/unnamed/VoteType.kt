/*
 * Three fixed vote kinds, whose ordinals follow their declaration order.
 */
package unnamed

enum class VoteType {
    YES, NO, END
}
