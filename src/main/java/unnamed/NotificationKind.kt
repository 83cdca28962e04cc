/*
 * Fixed set of notification kinds; ordinals follow declaration order.
 */
package unnamed

enum class NotificationKind {
    ASSIGN,
    DELETE,
    UPDATE,
    UPDATE_USER_OUT
}
