/*
 * Open base class that holds one View for subclasses.
 */
package unnamed

import android.view.View

open class ViewHolderBase2(val view: View)
