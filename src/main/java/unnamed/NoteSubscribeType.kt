/*
 * Three subscription kinds: private, non-subscribed and subscribed.
 */
package unnamed

enum class NoteSubscribeType {
    PRIVATE, NON_SUBSCRIBE, SUBSCRIPTION
}
