package unnamed

import androidx.annotation.StringRes

/** What the loading dialog says next: the message to show, as a string resource. */
class LoadingDialogUpdate(@StringRes val messageRes: Int)
