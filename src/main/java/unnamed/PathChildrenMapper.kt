/*
 * Pairs a path with a list that starts with parentInfo and then holds source.rootNodeIds in their
 * order.
 */
package unnamed

import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.functions.Function

//파일 - 하위트리 Mapper
class PathChildrenMapper(
    private val source: ParentInfoMapper,
    private val parentInfo: ParentInfo
) : Function<String, Pair<String, List<*>>> {

    override fun apply(path: String): Pair<String, List<*>> {
        val newPathList = listOf(parentInfo)
        // parentInfo always comes first, so rootNodeIds [a, b] give [parentInfo, a, b].
        val pathList = newPathList + source.rootNodeIds
        return Pair(path, pathList)
    }
}
