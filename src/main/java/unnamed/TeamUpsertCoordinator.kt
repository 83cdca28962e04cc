/*
 * Groups the team repository, REST API client and profile repository as shared dependencies.
 */
package unnamed

class TeamDependencies(val teamRepository: TeamRepository,
                            val restApi: TeamUpApiClient,
                            val myProfileRepository: ProfileRepository)
