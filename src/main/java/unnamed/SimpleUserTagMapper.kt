/*
 * Rx mapper that pairs each incoming value, cast to SimpleUserInfo, with the TagUserInfo fixed at
 * construction; input of any other type throws ClassCastException.
 */
package unnamed

import io.reactivex.functions.Function as RxMapper

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TagUserInfo

class SimpleUserTagMapper(private val tagUserInfo: TagUserInfo) : RxMapper<Any, Pair<SimpleUserInfo, TagUserInfo>> {
    override fun apply(simpleUserInfo: Any): Pair<SimpleUserInfo, TagUserInfo> {
        return Pair(simpleUserInfo as SimpleUserInfo, tagUserInfo)
    }
}
