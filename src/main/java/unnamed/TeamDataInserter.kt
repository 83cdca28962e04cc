/*
 * Writes a team's departments and users into the local database. Each department gets the team
 * index, is inserted as a row and updates DepartmentCache. Users get teamId and rank set. Public
 * users then have their primary_profile updated, and all users are written in chunks of up to 100
 * through SqlInserter.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import net.sqlcipher.SQLException

class TeamDataInserter {
    fun insertTeam(estDatabase: DatabaseHelper, team: TeamInfo) {
        val teamIndex = team.index
        // A negative team index is rejected before anything is written.
        if (teamIndex < 0) throw IllegalArgumentException("teamIndex is negative value")
        val db = estDatabase.db
        // 부서, 그룹 정보
        team.departments?.let {
            if (it.isNotEmpty()) {
                // Department errors are printed and swallowed. A failure skips the remaining
                // departments but still lets the users be written.
                try {
                    it.forEach { departmentInfo ->
                        departmentInfo.teamIndex = teamIndex
                        db.insert("DepartmentInfo", null, departmentInfo.toDepartmentValuesWithTeam())
                        DepartmentCache.update(departmentInfo)
                    }
                } catch (e: SQLException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // 유져 정보
        team.users?.let {
            // teamId and rank are set on every user before the empty check; rank takes the user's
            // departmentId.
            it.forEach { userInfo ->
                userInfo.apply {
                    teamId = team.index
                    rank = departmentId
                }
            }
            if (it.isNotEmpty()) {
                val size = it.size
                val isPublic = "1"

                // update queries that mark a public user's profile as primary
                val updateSql = it.map { userInfo ->
                    "UPDATE UserInfo SET primary_profile = $isPublic WHERE team_index = ${userInfo.teamId} AND idx = ${userInfo.userId}"
                }

                try {
                    // The UPDATE statements run before the user rows are written, and only for
                    // users whose isPublic() is true.
                    it.forEachIndexed { index, userInfo ->
                        if (userInfo.isPublic()) {
                            db.execSQL(updateSql[index])
                        }
                    }

                    // One inserter is sized for full chunks of 100 and one for the remainder. For
                    // example, 250 users give chunks of 100, 100 and 50, with mod equal to 50.
                    val mod = size % 100
                    val modInserter = SqlInserter(db, "UserInfo", 100)
                    val modInserter2 = SqlInserter(db, "UserInfo", mod)

                    it.chunked(100).forEach {
                        val inserter = if (it.size == 100) modInserter else modInserter2
                        // prepareReplace is called again for every chunk before its rows are bound
                        // and executed.
                        inserter.prepareReplace(listOf(25, 26, 27))
                        inserter.bindAll(it, UserInfoBinder(inserter))
                        inserter.executeInsert()
                    }

                    modInserter.close()
                    modInserter2.close()

                } catch (e: Exception) {
                    // Unlike department errors, user write errors are printed and then rethrown to
                    // the caller.
                    e.printStackTrace()
                    throw e
                } catch (e: Throwable) {
                    // other errors are passed on to the caller
                    throw e
                }
            }
        }
    }
}
