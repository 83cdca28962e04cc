package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A department of the organisation as the select list shows it, read from this device's database:
 * the row back to its parent, its path text and its children (subdepartments, then users).
 */
class ParentInfoLoader(@JvmField val dao: Dao) {

    sealed class DepartmentResult {
        /** The loaded parts; children keeps only organisation rows. */
        class Success(@JvmField val parentItem: ParentInfo, @JvmField val path: String, users: List<Any>) : DepartmentResult() {
            @JvmField
            val children: List<OrganizationElement> = users.filterIsInstance<OrganizationElement>()
        }

        class Failure(@JvmField val error: Throwable) : DepartmentResult()
    }

    class Dao(private val db: DatabaseHelper) {

        /** The row that leads to department parentIndex (to the team's top for 0). */
        fun getParentItem(teamIndex: Long, parentIndex: Long): Single<ParentInfo> = Single.fromCallable {
            val department = if (parentIndex > 0) db.getDepartment(parentIndex) else null
            ParentInfo().apply {
                this.teamIndex = teamIndex
                index = parentIndex
                id = parentIndex
                name = department?.name ?: db.getTeamName(teamIndex)
                parent = department?.parent ?: 0L
                type = if (department == null) NoteType.ROOT else NoteType.NORMAL
            }
        }

        /** "Team > A > B" for department index. */
        fun getPath(teamIndex: Long, index: Long): Single<String> = Single.fromCallable {
            db.getCurrentDepartmentPath(db.getTeamName(teamIndex), index)
        }

        /** The subdepartments of index, then its approved users. */
        fun getChildren(teamIndex: Long, index: Long): Observable<List<Any>> = Observable.fromCallable {
            val children = ArrayList<Any>()
            db.getAllDepartments(teamIndex).filterTo(children) { it.parent == index && it.index != index }
            val cursor = db.database.query(
                false, "UserInfo", null, "team_index = ? AND parent = ? AND status LIKE 'approval'",
                arrayOf(teamIndex.toString(), index.toString()), null, null, null, null
            )
            children.addAll(cursor.use { db.readUserInfoList(it) })
            children
        }
    }
}
