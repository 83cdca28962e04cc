/*
 * A LifecycleOwner that also supplies a VoteResult through getScope.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

interface ScopeProvider : LifecycleOwner {
    fun getScope(): VoteResult
}
