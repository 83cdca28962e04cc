package unnamed

import com.peltavex.teamup.api.retrofit.SimpleUserData
import com.peltavex.teamup.data.model.SimpleUserInfo

class SimpleUserInfoMapper(private val pi: TeamUserRepository) : Function1<List<SimpleUserData>, List<SimpleUserInfo>> {

    /**
     * Builds one SimpleUserInfo per input user, keeping input order.
     */
    override fun invoke(p1: List<SimpleUserData>) = p1.let { list ->
        //사용자들의 부서 id로 부서 정보를 조회한다
        val infoMap = pi.database.getDepartmentMap(list.map { it.departmentId }.toSet())

        list.map {
            // Null fields become empty strings or 0; an unknown department id gives an empty
            // department name.
            SimpleUserInfo(
                it.operationCode,
                it.memberId,
                it.department ?: "",
                it.joiningDate ?: 0L,
                it.departmentId ?: 0L,
                infoMap[it.departmentId]?.name ?: "",
                it.name ?: "",
                it.imagePath ?: "",
                it.thumbPath ?: "",
                it.state ?: "",
                it.phone ?: "",
                it.position
            )
        }
    }
}
