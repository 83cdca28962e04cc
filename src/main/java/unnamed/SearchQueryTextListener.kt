package unnamed

import androidx.appcompat.widget.SearchView

/**
 * Hands each change of a people page's search text to its view model.
 */
class SearchQueryTextListener(private val host: PeopleSearchMenuBase<*>) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean = true

    override fun onQueryTextChange(newText: String): Boolean {
        host.createPeopleViewModel().search(newText)
        return true
    }
}
