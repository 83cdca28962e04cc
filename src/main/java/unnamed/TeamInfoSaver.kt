/*
 * Rx mapping step that stores a downloaded team organization. It copies each user's departmentId
 * into rank, then inserts the team row, its departments and its users in one transaction. After
 * that it records the organization sync time and returns the same TeamInfo. Errors inside the
 * transaction are printed and rethrown, so the stream sees the failure and the sync time is not
 * updated.
 */
package unnamed

import io.reactivex.functions.Function

import com.peltavex.teamup.data.model.TeamInfo

import net.sqlcipher.SQLException

class TeamInfoSaver(private val repository: TeamOrganizationCounter) : Function<Any, Any>
{
    override fun apply(response: Any): Any
    {
        val teamInfo = response as TeamInfo
        val startTime = System.currentTimeMillis()
        val users = teamInfo.users
        if (users != null)
        {
            for (i in users.indices)
            {
                val u = users[i]
                // Set before the transaction so the saved users carry a rank equal to their
                // departmentId.
                u.rank = u.departmentId
            }
        }
        val database = this.repository.db
        // A transaction wraps these inserts, so a failure leaves none of them stored.
        database.sqlite.beginTransaction()
        try
        {
            database.sqlite.insert("TeamInfo", null, toContentValues(teamInfo))
            val departments = teamInfo.departments
            if (departments != null)
            {
                // Departments and users are skipped when null, but the team row is still inserted.
                database.insertDepartments(teamInfo.index, departments)
            }
            if (users != null)
            {
                insertOrUpdateFullUsers(database, teamInfo.index, users)
            }
            database.sqlite.setTransactionSuccessful()
        }
        catch (e: SQLException)
        {
            e.printStackTrace()
            throw e
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            throw e
        }
        finally
        {
            database.sqlite.endTransaction()
        }
        // Recorded only after the inserts succeed.
        this.repository.db.updateSyncTime(teamInfo.index, "organization", teamInfo.time)
        val sb = StringBuilder()
        sb.append("getTeamTreeChange: ")
        sb.append(System.currentTimeMillis() - startTime)
        sb.append(" ")
        sb.append(teamInfo.users?.size)
        // Returns the input once saved; errors are printed and passed on.
        return teamInfo
    }
}
