package unnamed

import io.reactivex.Single

/**
 * The signed-in user's profile in a team (a Profile, which ProfileEditMapper turns into what the
 * profile edit screen edits): their own profile for that team (ProfileRepository), with the team's
 * user statuses to choose from, read once per team into the status cache (CountCache), and the
 * department's name (TeamProfileMapper2, ProfileCombiner). ProfileEditPresenter names it
 * GetUserProfileWithStatusAndMemo.
 */
class TeamProfileRepository(
    private val myProfileRepository: ProfileRepository,
    val countCache: CountCache,
    val departmentPaths: DepartmentPathProvider
) {
    fun execute(teamIndex: Long): Single<UserProfile> =
        myProfileRepository.getMyProfileInfo().toSingle().flatMap(TeamProfileMapper2(this, Args(teamIndex)))

    /** The team whose profile is read (ProfileCombiner reads it as id). */
    data class Args(val teamIndex: Long) {
        val id: Long get() = teamIndex
    }
}

typealias GetUserProfileWithStatusAndMemo = TeamProfileRepository
