package unnamed

import android.content.Context

/**
 * One instance per process, bound to the application context, for work with the device's media
 * store.
 */
class MediaStoreUtils private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: MediaStoreUtils? = null

        @JvmStatic
        fun getInstance(context: Context): MediaStoreUtils? {
            return instance ?: synchronized(this) {
                instance ?: MediaStoreUtils(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
