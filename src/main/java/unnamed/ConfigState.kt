/*
 * Immutable screen state: teams, selected team index (-1 by default), categories, selected
 * category and query text.
 */
package unnamed

data class ConfigState(
    val teams: List<TeamIdentity> = emptyList(),
    val selectedTeamIndex: Long = -1L,
    val categories: List<ListCategory> = emptyList(),
    val selectedCategory: ListCategory = ListCategory.FeedGroup,
    val query: String = ""
)
