/*
 * Each time it receives a Disposable, sets the view model's loaded flag to true. The Disposable
 * itself is ignored.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SearchFileLoadedObserver(private val viewModel: SearchFileViewModel) :
    Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        viewModel.loaded.value = true
    }

}
