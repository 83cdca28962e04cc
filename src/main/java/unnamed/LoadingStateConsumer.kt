package unnamed

import io.reactivex.functions.Consumer

class LoadingStateConsumer(val presenter: SearchFileFlow) : Consumer<List<*>> {

    override fun accept(t: List<*>) {
        // Any emitted list, even an empty one, moves the state to Loaded (its size; first when no page came yet).
        presenter.state.postValue(SearchFileLoadState.Loaded(t.size, presenter.state.value !is SearchFileLoadState.Loaded))
    }
}
