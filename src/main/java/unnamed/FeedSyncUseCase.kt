package unnamed

class FeedSyncUseCase (
    val feedRepository: FeedRepository,
    val userRepository: TeamUserRepository,
    val departmentRepository: DepartmentRepository
) {
    /**
     * Identifies a feed by a team index and user index.
     */
    class FeedKey(val teamIndex: Long, val userIndex: Long)
}
