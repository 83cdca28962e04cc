/*
 * Turns a parent info emission into the source's child request, mapping each result through
 * PathChildrenMapper together with that parent.
 */
package unnamed

import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.functions.Function

class ParentInfoMapper(val source: ChildPathRequest, val rootNodeIds: List<*>) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val parent = t as ParentInfo
        return source.owner.repository.getChildren(source.nodeIds, source.index)
                .map(PathChildrenMapper(this, parent))
    }
}
