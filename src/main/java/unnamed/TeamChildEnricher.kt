package unnamed

import com.peltavex.teamup.data.model.TeamChildInfo

/**
 * Enriches the team info
 * A lambda to fetch department for user info
 * @param <T> input type
 * @param <R> output type
 */
internal class TeamChildEnricher<T, R> constructor(
    private val resolver: OrganizationRepository
) : mk4<T, R> {
    /**
     * Mutates the input in place and returns the same object. A null users list is skipped.
     */
    override fun apply(t: T): R? = (t as TeamChildInfo).also {
        t.users?.forEach { u ->
            u.department = TeamUpUtils.getDepartment(
                resolver.database,
                u.rank
            )
        }
    } as R
}
