package unnamed

import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.functions.Function

/** The parent row loaded by a ParentMapper step, followed by the rows already listed below it. */
class ParentResultMapper(private val owner: ParentMapper<*, *>) : Function<ParentInfo, List<Any?>> {
    override fun apply(parent: ParentInfo): List<Any?> = listOf(parent) + owner.items
}
