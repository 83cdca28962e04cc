/*
 * Six post states, from normal and reserved through to failed or unknown.
 */
package unnamed

enum class PostState {
    NORMAL, RESERVE, COMPLETED,
    CANCELED, FAILED, UNKNOWN;

    companion object
}
