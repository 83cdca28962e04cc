/*
 * When invoked, asks the team home presenter's view to open the note list.
 */
package unnamed

class OpenNoteListAction(private val parent: TeamHomePresenter): Function0<Unit> {

    override fun invoke() {
        parent.view.openNoteList()
    }
}
