/*
 * Works out whether storage permissions are granted, asking the user only when they are missing.
 */
package unnamed

import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single

class StoragePermissionRequester(
    private val checker: StoragePermissions
) {

    /**
     * The check runs lazily at subscription; first(false) takes the request's first result, or
     * false if the request completes empty.
     */
    fun requestStoragePermission(activity: Activity): Single<Boolean> =
        Single
            .fromCallable { checker.hasPermissions(activity) }
            .flatMap { hasPermissions ->
                when {
                    hasPermissions -> Single.just(true)
                    else -> RxPermissions(activity).request(*StoragePermissions.permissions).first(false)
                }
            }
}
