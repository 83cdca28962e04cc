/*
 * A ScopeOwner that also exposes a ScopeHandle through its scope property.
 */
package unnamed

interface HasLifecycleScope : ScopeOwner {
    val scope: ScopeHandle
}
