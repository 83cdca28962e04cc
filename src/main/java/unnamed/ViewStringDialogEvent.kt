/*
 * Dialog requests that carry display text: an action dialog with a plain dismiss callback, or a
 * confirm dialog whose callback takes a Boolean.
 */
package unnamed

sealed class ViewStringDialogEvent(
    open val viewString: TextSpec
) {
    class ActionDialogEvent(
        override val viewString: TextSpec,
        val doOnDismiss: () -> Unit
    ) : ViewStringDialogEvent(viewString)

    class ConfirmDialogEvent(
        override val viewString: TextSpec,
        val doOnDismiss: (Boolean) -> Unit
    ) : ViewStringDialogEvent(viewString)
}
