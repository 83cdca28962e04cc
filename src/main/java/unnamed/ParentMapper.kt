/*
 * RxJava mapper that ignores its parent argument, loads the step's first and second values from
 * the repository, and maps the result with ParentResultMapper.
 */
package unnamed

import com.peltavex.teamup.data.model.ParentInfo
import io.reactivex.functions.Function

class ParentMapper<T, R>(
    val step: ParentListLoader.LoadStep,
    val items: List<*>,
) : Function<ParentInfo, Any> {
    override fun apply(parent: ParentInfo): Any =
        step.loader.repository.load(step.first, step.second).map(ParentResultMapper(this))
}
