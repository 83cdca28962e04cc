/*
 * Holds one TeamRepository, exposed as the teamRepository property.
 */
package unnamed

class TeamRepositoryHolder(val teamRepository: TeamRepository)
