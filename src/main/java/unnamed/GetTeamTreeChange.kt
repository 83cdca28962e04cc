package unnamed

/** The use case behind team tree changes, over the team repository. */
class GetTeamTreeChange(val teamRepository: TeamRepository)
