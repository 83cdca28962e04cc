/*
 * Maps each TeamUserTag to a new TagUserInfo holding only its userId and name, keeping list order
 * and length; other TagUserInfo fields keep their defaults.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.TeamUserTag
import com.peltavex.teamup.data.model.TagUserInfo
import io.reactivex.functions.Function

object TagUserMapper :
    Function<List<TeamUserTag>, List<TagUserInfo>> {
    override fun apply(list: List<TeamUserTag>): List<TagUserInfo> {
        return list.map { teamUserTag ->
                TagUserInfo().also { tagUserInfo ->
                        tagUserInfo.userId = teamUserTag.userId
                        tagUserInfo.name = teamUserTag.name
                    } }
    }
}
