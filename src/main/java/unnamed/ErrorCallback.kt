/*
 * On any throwable, sets timerState to an OtpWaitState of timer.dest and 0L.
 */
package unnamed

class ErrorCallback(val state: OtpTimerModel) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        state.timerState.setValue(OtpWaitState(state.timer.dest, 0L))
    }
}
