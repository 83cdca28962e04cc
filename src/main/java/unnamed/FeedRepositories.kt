/*
 * Bundles the feed, team-user, department and profile repositories; MemberInfo pairs a team id and
 * a user id with a member type of All, Normal or Manager.
 */
package unnamed

class FeedRepositories(
        val feedRepository: FeedRepository,
        val userRepository: TeamUserRepository,
        val departmentRepository: DepartmentRepository,
        val myProfileRepository: ProfileRepository)
{
    class MemberInfo(val teamId: Long, val userId: Long, val memberType: MemberType)
    {
        enum class MemberType
        {
            All,
            Normal,
            Manager
        }
    }
}
