package unnamed

import io.reactivex.functions.Function

import com.peltavex.teamup.data.model.TeamInfo

import net.sqlcipher.SQLException

class TeamInfoSaver(private val repository: TeamOrganizationCounter) : Function<Any, Any>
{
    override fun apply(response: Any): Any
    {
        val teamInfo = response as TeamInfo
        // Recorded before the inserts, so the sync time stays updated even if they fail.
        this.repository.db.updateSyncTime(teamInfo.index, "organization", teamInfo.time)
        val startTime = System.currentTimeMillis()
        val users = teamInfo.users
        if (users != null)
        {
            for (i in users.indices)
            {
                val u = users[i]
                // Each user's rank is overwritten with its departmentId before saving.
                u.rank = u.departmentId
            }
        }
        val database = this.repository.db
        // No transaction wraps these inserts, so a failure can leave TeamInfo stored without
        // departments or users.
        try
        {
            database.sqlite.insert("TeamInfo", null, toContentValues(teamInfo))
            val departments = teamInfo.departments
            if (departments != null)
            {
                database.insertDepartments(teamInfo.index, departments)
            }
            if (users != null)
            {
                insertOrUpdateFullUsers(database, teamInfo.index, users)
            }
        }
        catch (e: SQLException)
        {
            e.printStackTrace()
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        val sb = StringBuilder()
        sb.append("getTeamTreeChange: ")
        sb.append(System.currentTimeMillis() - startTime)
        sb.append(" ")
        sb.append(teamInfo.users?.size)
        // Returns the input even when saving failed; errors are only printed.
        return teamInfo
    }
}
