package unnamed

/** What the navigation drawer's team info is gathered from: the teams, the API and the signed-in profile. */
class TeamDependencies(
    val teamRepository: TeamRepository,
    val restApi: TeamUpApiClient,
    val myProfileRepository: ProfileRepository
)
