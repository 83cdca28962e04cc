/*
 * A function object that passes a selected search file and its int argument straight to the view
 * model's onFileSelected.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class FileSelectedFunction(private val viewModel: SearchFileViewModel) :
    (SearchFileModel, Int) -> Unit {

    override fun invoke(p1: SearchFileModel, p2: Int) {
        viewModel.onFileSelected(p1, p2)
    }

}
