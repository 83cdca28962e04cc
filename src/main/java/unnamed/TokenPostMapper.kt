package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/** Posts the push token only while signed in (hasToken answered true), then keeps it; otherwise nothing is sent. */
class TokenPostMapper(private val manager: FcmTokenManager, private val token: String) : Function<Any?, CompletableSource> {
    override fun apply(signedIn: Any?): CompletableSource =
        if (signedIn == true) manager.postFcmToken(token).andThen(Completable.fromAction(PostTokenSaver(manager, token))) else Completable.complete()
}
