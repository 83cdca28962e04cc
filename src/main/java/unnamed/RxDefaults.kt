package unnamed

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Runs the request on the io scheduler, where the app's network and database work runs. */
fun <T> Single<T>.withDefaults(): Single<T> = subscribeOn(Schedulers.io())
