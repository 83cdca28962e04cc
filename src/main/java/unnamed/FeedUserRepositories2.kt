package unnamed

/**
 * departmentRepository is a plain constructor parameter, not a stored property.
 */
class FeedUserRepositories2(
        private val feedRepository: FeedRepository,
        private val userRepository: TeamUserRepository,
        departmentRepository: DepartmentRepository
) {

    class Params(val feedSeq: Long, val teamSeq: Long, val userSeq: Long)
}
