/*
 * Holds two BehaviorRelays, one for the selected id and one that signals a refresh. Each gives a
 * new subscriber the last value sent.
 */
package unnamed

import com.jakewharton.rxrelay2.BehaviorRelay

class RelayHolder {
    val selectedIdRelay = BehaviorRelay.create<Long>()
    val refreshRelay = BehaviorRelay.create<Unit>()
}
