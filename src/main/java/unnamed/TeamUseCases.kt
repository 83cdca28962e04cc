/*
 * Holds five collaborators together so they can be passed around as one value.
 */
package unnamed

class TeamUseCases(val myProfileRepository: ProfileRepository,
                   val getTeams: ApprovalTeamLoader,
                   val deleteTeams: DeleteTeamsUseCase,
                   val getTeamTree: TeamInfoLoader,
                   val getConfigs: ConfigSyncRepository)
