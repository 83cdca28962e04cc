/*
 * Bundles the REST API client and the team repository into one value.
 */
package unnamed

class TeamRepositoryHolder2(
    val restApi: TeamUpApiClient,
    val teamRepository: TeamRepository
)
