package unnamed

class FeedSyncUseCase (
    val feedRepository: FeedRepository,
    val userRepository: TeamUserRepository,
    val departmentRepository: DepartmentRepository
) {
    /**
     * Identifies a feed by its index and the index of its team.
     */
    class FeedKey(val feedIndex: Long, val teamIndex: Long)
}
