package unnamed

import com.peltavex.teamup.ui.vote.box.search.VoteBoxSearchActivity

/**
 * Fills the injected fields of VoteSearchFragment (see [AppComponent.inject]): the keyword and
 * position holders of the search screen that hosts it.
 */
object VoteSearchFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: VoteSearchFragment) {
        val host = target.requireActivity() as VoteBoxSearchActivity
        target.searchKeywordRepository = host.searchKeywordRepository
        target.positionRepository = host.positionRepository
    }
}
