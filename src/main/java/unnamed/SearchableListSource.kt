/*
 * A Searchable that also supplies children, a DetailModel and a PostVoteModel.
 */
package unnamed

interface SearchableListSource : Searchable {

    fun getChildren(): Collection<Named>

    fun getAdapter(): DetailModel

    fun getSelection(): PostVoteModel
}
