/*
 * Holds an API client, a profile repository and a news badge counter together.
 */
package unnamed

class TeamDataSources(val api: TeamUpApiClient, val myProfileRepository: ProfileRepository, val teamNewsRepository: TeamNewsBadgeCounter)
