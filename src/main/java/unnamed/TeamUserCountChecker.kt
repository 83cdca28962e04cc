/*
 * Consumer that receives a team list and filters it to approved teams. When exactly one approved
 * team remains, it counts that team's approved rows in the local UserInfo table. If the count is
 * below two, it fetches the own profile on the io scheduler. The profile and the team then go to
 * ProfileLoadedConsumer. The subscription is added to the view model's disposables, so it ends
 * along with them.
 */
package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 팀이 한 개뿐이면 그 팀의 승인된 유저 수를 세고, 2명 미만이면 내 프로필을 다시 불러온다.
 */
class TeamUserCountChecker<T>(val teamRepository: TeamViewModel) : Consumer<T> {
    override fun accept(t: T) {
        @Suppress("UNCHECKED_CAST")
        val teams = TeamInfo.filterApproval(t as List<TeamInfo>)
        if (teams.size == 1) {
            val t1 = teams.get(0)
            val joinedTeamIndex = t1.index
            var userCount = 0
            var cur: Cursor? = null
            val database = teamRepository.database.db
            try {
                val table = "UserInfo"
                val columns = arrayOf(
                        "count(*)"
                )
                // The team index is bound as an argument, while the status is matched against the
                // literal value in the clause.
                val selection = "team_index = ? AND status LIKE 'approval'"
                val selectionArgs = arrayOf(java.lang.Long.toString(joinedTeamIndex))
                // count(*) yields one row with one column, which holds the number of matching
                // users.
                cur = database.query(false, table, columns, selection, selectionArgs, null, null, null, null)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cur!!.moveToFirst()) {
                // If there is no first row, userCount stays 0.
                userCount = cur.getInt(0)
            }
            cur.close()
            // For example, a count of 0 or 1 triggers the profile reload, while 2 or more skips
            // it.
            if (userCount < 2) {

                teamRepository.myProfileRepository.getProfile(teamRepository.teamRepository.getMyIndexNow())
                        .subscribeOn(Schedulers.`io`())
                        .subscribe(ProfileLoadedConsumer(this, t1), Consumer<Throwable>(Throwable::printStackTrace)).let {
                            teamRepository.disposables.add(it)
                        }
            }
        }
    }
}
