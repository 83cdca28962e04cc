/*
 * Fetch state that is either idle or an error carrying a copy failure reason.
 */
package unnamed

import unnamed.FileCopier.CopyFailReason

sealed class FetchState : LoadError() {
    object Idle : FetchState()

    class Error(val error: CopyFailReason) : FetchState()
}
