package unnamed

/** The team repository with the use case that loads a team's organisation (TeamTreeCompletableMapper's owner). */
class TeamRepositoryUseCase(val teamRepository: TeamRepository, val getTeamTree: TeamInfoLoader)
