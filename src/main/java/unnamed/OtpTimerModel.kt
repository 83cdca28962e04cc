/*
 * Holds the OTP screen's LiveData and drives a countdown that ticks once per second from the
 * remaining time given in OtpInfo.
 */
package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.MutableLiveData

class OtpTimerModel(defaultId: String) {

    private var pollSubscription: Disposable? = null

    val otpStatus = FallbackLiveData(OtpStatus(defaultId))
    val timerState = FallbackLiveData<DefaultProvider>(DefaultInstance)
    val events = MutableLiveData<DefaultProvider>()
    val messages = SingleEventLiveData<String>()
    var timer = OtpState("", 0)
        private set

    /**
     * Each call disposes the previous countdown before it starts a new one, so only one timer
     * posts states at a time.
     */
    fun startTimer(otpInfo: OtpInfo, resent: Boolean) {
        if (resent) messages.setValue("RESENT_EVENT")
        var remainTimeSec = otpInfo.remainTimeSec ?: 0L
        // A missing or zero time becomes -1, which takeWhile rejects on the first tick, so nothing
        // is emitted. With 3 seconds, ticks 0 to 3 emit 3, 2, 1 and 0, and tick 4 yields -1 and
        // completes.
        if (remainTimeSec == 0L) remainTimeSec = -1
        pollSubscription?.dispose()
        val timerSource = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { remainTimeSec - it }
                .takeWhile { it >= 0 }
                .observeOn(mainThread())
        // Each tick reads dest from the timer field at the moment it runs.
        pollSubscription = timerSource.subscribeBy(
                onError = { events.value = DefaultInstance },
                onComplete = {},
                onNext = { timerState.setValue(OtpWaitState(timer.dest, it)) })
        val otpState = OtpState(otpInfo.dest ?: "", remainTimeSec)
        timer = otpState
        // The initial state is set synchronously, before any tick delivered through the
        // main-thread scheduler.
        timerState.setValue(OtpWaitState(otpState.dest, otpState.remainTimeSec))
    }
}
