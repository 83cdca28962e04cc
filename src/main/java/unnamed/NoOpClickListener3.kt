/*
 * Click listener that ignores every click, shared as one instance.
 */
package unnamed

import android.view.View

object NoOpClickListener3 : View.OnClickListener {
  override fun onClick(v: View?) {}
}
