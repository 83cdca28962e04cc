package unnamed

import com.peltavex.teamup.api.retrofit.SimpleUserData
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class SimpleUserInfoMapper(private val repository: TeamUserRepository) : Function<List<SimpleUserData>, List<SimpleUserInfo>> {

    /**
     * Builds one SimpleUserInfo per input user, keeping input order.
     */
    override fun apply(p1: List<SimpleUserData>) = p1.let { list ->
        //사용자들의 부서 id로 부서 정보를 조회한다
        val infoMap = repository.database.getDepartmentMap(list.map { it.departmentId }.toSet())

        list.map {
            // Null fields become empty strings or 0; an unknown department id gives an empty
            // department name.
            SimpleUserInfo(
                it.memberId,
                it.name ?: "",
                it.imagePath ?: "",
                it.departmentId ?: 0L,
                it.position,
                infoMap[it.departmentId]?.name ?: "",
                "",
                it.joiningDate?.toString() ?: "",
                "",
                it.thumbPath ?: "",
                "",
                false
            )
        }
    }
}
