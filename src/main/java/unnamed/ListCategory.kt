/*
 * Four list categories, each tied to a fixed numeric code from 1 to 4.
 */
package unnamed

enum class ListCategory(val code: Long) {
    FeedGroup(1L),
    Conversation(2L),
    Stash(3L),
    Cloud(4L);

    companion object
}
