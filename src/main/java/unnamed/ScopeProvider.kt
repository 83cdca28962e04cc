package unnamed

/**
 * A LifecycleProvider that also exposes a scope, typed VoteResult.
 */
interface ScopeProvider : LifecycleProvider {
    fun getScope(): VoteResult
}
