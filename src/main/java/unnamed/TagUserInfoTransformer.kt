/*
 * Looks up simple user info for a TagUserInfo's userId in the selection's team, maps it through
 * SimpleUserTagMapper and returns it as R.
 */
package unnamed

import com.peltavex.teamup.data.model.TagUserInfo
import io.reactivex.functions.Function

class TagUserInfoTransformer4<T, R>(val repository: GetUserTags, val tagSelection: GetUserTags.Param.UserParam) : Function<T, R> {
    override fun apply(t: T): R {
        val tagUserInfo = t as TagUserInfo

        return repository.userRepository.getSimpleUserInfo(tagSelection.teamIndex, tagUserInfo.userId).map(SimpleUserTagMapper(tagUserInfo)) as R
    }
}
