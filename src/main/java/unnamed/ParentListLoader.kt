package unnamed

import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.Single

/**
 * The rows above a department in the organisation list, read from this device's database: the row
 * back to its parent (ParentMapper) and its path text (ParentInfoMapper).
 */
class ParentListLoader(@JvmField val repository: Repository) {

    /** One step up: the team (first) and the department (second) whose parent row loads next. */
    class LoadStep(@JvmField val loader: ParentListLoader, @JvmField val first: Long, @JvmField val second: Long)

    class Repository(private val dao: ParentInfoLoader.Dao) {

        /** The row that leads to department parentIndex of team teamIndex. */
        fun load(teamIndex: Long, parentIndex: Long): Single<ParentInfo> = dao.getParentItem(teamIndex, parentIndex)

        /** The path text ("Team > A > B") above the children of department index. */
        fun getChildren(teamIndex: Long, index: Long): Single<String> = dao.getPath(teamIndex, index)
    }
}
