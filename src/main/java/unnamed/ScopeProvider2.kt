/*
 * Scope adapter that delegates to the scope held by a LazyValue, calling get on every getDelegate
 * call.
 */
package unnamed

class ScopeProvider2(scope: LazyValue<out Scope>) : ScopeAdapter() {
    private val scope: LazyValue<out Scope>

    init {
        this.scope = scope
    }

    override fun getDelegate(): Scope = scope.get()
}
