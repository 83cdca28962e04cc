package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/** A refreshed push token is posted again only while signed in (hasToken answered true). */
class TokenRefreshMapper(private val manager: FcmTokenManager, private val token: String) : Function<Any?, CompletableSource> {
    override fun apply(signedIn: Any?): CompletableSource =
        if (signedIn == true) manager.postFcmToken(token) else Completable.complete()
}
