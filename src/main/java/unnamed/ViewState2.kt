/*
 * Lists three states for a view: enabled, disabled or gone.
 */
package unnamed

enum class ViewState2 {
    ENABLE, DISABLE, GONE
}
