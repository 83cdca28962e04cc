/*
 * Rx mapping that builds the display text for a note's author and recipients from a list of users.
 * The first user in the list is the author, and the remaining users are the recipients. When fewer
 * recipients are listed than the note holds, a rest-count suffix is added.
 */
package unnamed

import io.reactivex.functions.Function

class TodoSummaryMapper<T, R> (
    private val formatter: NoteListFormatter,
    private val noteDetail: NoteDetail
) : Function<T, R> {
    override fun apply(data: T): R {
        val users =
            data as List<NoteUserWithDepartments>
        // The list must not be empty, or users[0] throws IndexOutOfBoundsException.
        val firstIndexUser =
            formatter.author(users[0])
        val totalUserCount =
            noteDetail.receivedUsers.size
        // The recipients are every listed user after the author, so an author-only list gives an
        // empty string.
        val receivedUserSortedByIndex =
            users.subList(
                fromIndex = 1,
                toIndex = users.size
            )
        val receivedUserCount =
            receivedUserSortedByIndex.size
        val authorsString =
            receivedUserSortedByIndex.joinToString(
                ", "
            ) {
                formatter.receivedUser(it)
            }.let { authorsString ->
                if (receivedUserCount < totalUserCount) {
                    val cutOutAuthorString =
                        formatter.restCountFormat.format(
                            totalUserCount - receivedUserCount
                        )
                    "$authorsString $cutOutAuthorString"
                } else {
                    authorsString
                }
            }
        // The result is a pair of the author text and the recipient text.
        return Pair(
            firstIndexUser,
            authorsString
        ) as R
    }
}
