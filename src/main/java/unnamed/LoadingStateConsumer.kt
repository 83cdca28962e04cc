package unnamed

import io.reactivex.functions.Consumer

class LoadingStateConsumer(val presenter: SearchFileFlow) : Consumer<List<*>> {

    override fun accept(t: List<*>) {
        // Any emitted list, even an empty one, moves the state to DoneState.
        presenter.state.postValue(ViewState.DoneState)
    }
}
