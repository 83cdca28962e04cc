/*
 * Three modes that say whether arguments get parentheses and whether empty ones still do.
 */
package unnamed

enum class ParenthesisMode constructor(
    val parenthesized: Boolean = false,
    val parenthesizeEmpty: Boolean = false
)
{
    NO_ARGUMENTS,
    UNLESS_EMPTY(true),
    ALWAYS_PARENTHESIZED(true, true)
}
