/*
 * Splits users into sorted read and unread lists for a read-status result. Each read record claims
 * its user by removing it from the mutable second map, falling back to the third map; records
 * found in neither are dropped. Whatever remains in the second map afterwards becomes the unread
 * list, so the read pass must run first.
 */
package unnamed

import com.peltavex.teamup.data.model.Read
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

internal class SharedUserListMapper(private val parent: ReadStatusUseCase.Params) : Function<Triple<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>, Map<Long, SimpleUserInfo>>,
        ReadStatusUseCase.Result> {

    override fun apply(t: Triple<Map<Long, Read>, MutableMap<Long, SimpleUserInfo>, Map<Long, SimpleUserInfo>>): ReadStatusUseCase.Result {
        val readList: List<ReadStatusUseCase.ReadUserInfo> = t.first.mapNotNull {
            // Removal mutates the passed-in map; the users left over are exactly those who have
            // not read.
            val userInfo = t.second.remove(it.key)
            val theUser = if (userInfo != null) {
                ReadStatusUseCase.ReadUserInfo(
                        teamIndex = parent.teamIndex,
                        userInfo = userInfo,
                        created = it.value.readTime * 1000
                )
            } else {
                t.third[it.key]?.let { sharedUserInfo ->
                    ReadStatusUseCase.ReadUserInfo(
                            teamIndex = parent.teamIndex,
                            userInfo = sharedUserInfo,
                            created = it.value.readTime * 1000
                    )
                }
            }

            theUser
        }

        val unreadList = t.second.map {
            ReadStatusUseCase.UnReadUserInfo(
                    teamIndex = parent.teamIndex,
                    userInfo = it.value
            )
        }


        // Reads are ordered by ReadUserComparator; unreads by ReadyFilter first, with
        // NameExtractor breaking ties.
        return ReadStatusUseCase.Result(
                reads = readList.sortedWith(ReadUserComparator()),
                unReads = unreadList.sortedWith(compareBy(ReadyFilter, NameExtractor))
        )
    }
}
