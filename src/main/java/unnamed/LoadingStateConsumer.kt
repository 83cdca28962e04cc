package unnamed

class LoadingStateConsumer(val presenter: SearchFileFlow) : ek4<List<*>> {

    override fun b(t: List<*>) {
        // Any emitted list, even an empty one, moves the state to DoneState.
        presenter.state.l(ViewState.DoneState)
    }
}
