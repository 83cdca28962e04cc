package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo
import io.reactivex.functions.Function

/**
 * Enriches the team info
 * A lambda to fetch department for user info
 * @param <T> input type
 * @param <R> output type
 */
internal class TeamChildEnricher<T, R> constructor(
    private val resolver: TeamDepartmentRepository
) : Function<T, R> {
    /**
     * Mutates the input in place and returns the same object. A null users list is skipped.
     */
    override fun apply(t: T & Any): R = (t as TeamChildInfo).also {
        t.users?.forEach { u ->
            u.department = resolver.db.getDepartment(u.rank)
        }
    } as R
}
