/*
 * Interface pairing a Single of keys with a Completable lookup by key.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

interface KeyedValueProvider {
    fun observeKeys(): Single<String>
    fun lookupByKey(key: String): Completable
}
