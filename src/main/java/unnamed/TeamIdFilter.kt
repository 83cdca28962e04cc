/*
 * Casts the input to a List of TeamInfo and returns a new list of the entries whose index equals
 * teamId, keeping their order and any duplicates. No match gives an empty list, and an input that
 * is not a list fails the cast.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function

/**
 * 팀 아이디를 기준으로 필터링 한다.
 */
internal class TeamIdFilter<T, R>(val teamId: Long) : Function<T, R> {
    override fun apply(t: T): R = (t as List<TeamInfo>).run {
        mutableListOf<TeamInfo>().apply {
            this@run.forEach {
                if (it.index == teamId) add(it)
            }
        }
    } as R
}
