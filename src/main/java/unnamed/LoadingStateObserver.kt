package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStateObserver<T>(val viewModel: SelectUserViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        // Ignores the Disposable and always ends the progress.
        viewModel.events.value = SelectUserEvent.Progress(false)
    }
}
