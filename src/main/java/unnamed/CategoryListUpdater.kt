/*
 * Turns a pair of team list and category list into a new ConfigState on the view model. It keeps
 * the model's selected team if that team is still listed, and its selected category as is.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class CategoryListUpdater(private val model: SearchFileViewModel) : (Pair<List<TeamIdentity>, List<ListCategory>>) -> Unit {
    override fun invoke(teaamCategories: Pair<List<TeamIdentity>, List<ListCategory>>) {
        val selectedTeamIndex = if (teaamCategories.first.let { teams ->
                teams.map { it.teamIndex }.contains(model.selectedTeamIndex)
            })
            model.selectedTeamIndex
        else
            teaamCategories.first.first().teamIndex

        val selectedCategory = model.selectedCategory

        model.configState.value = ConfigState(teaamCategories.first, selectedTeamIndex, teaamCategories.second, selectedCategory)
    }
}
