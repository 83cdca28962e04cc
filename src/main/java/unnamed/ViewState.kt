/*
 * Screen load states: four stateless objects, plus a failure holding an optional throwable.
 */
package unnamed

sealed class ViewState {
    object IdleState : ViewState()
    object InitialState : ViewState()
    object LoadingState : ViewState()
    object DoneState : ViewState()
    data class Failure(val throwable: Throwable?) : ViewState()
}
