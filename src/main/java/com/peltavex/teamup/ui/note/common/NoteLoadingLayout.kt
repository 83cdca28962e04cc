/*
 * A vertical LinearLayout that inflates a loading layout into itself and switches between states:
 * a spinner with a message, error text, a single message button, and everything hidden. Each show
 * method sets the visibility of the views it needs, so the methods can be called in any order.
 */
package com.peltavex.teamup.ui.note.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.peltavex.teamup.rnc.R
import kotlinx.android.synthetic.main.layout_loading_progress.view.*

class NoteLoadingLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  init {
    // Passing attachToRoot true adds the inflated views directly as children of this layout.
    LayoutInflater.from(context).inflate(R.layout.layout_loading_progress, this, true)
    orientation = VERTICAL
  }

  fun showComplete() {
    loadingProgressContainer.visibility = View.GONE
    loadingUtilButton.visibility = View.GONE
  }

  fun showMsgAndButton(msg: String, func: () -> Unit) {
    loadingProgressContainer.visibility = View.GONE
    loadingUtilButton.visibility = View.VISIBLE
    loadingUtilButton.text = msg
    loadingUtilButton.setOnClickListener {
      // The listener removes itself before calling func, so a second tap does nothing and func
      // runs at most once per showMsgAndButton call.
      loadingUtilButton.setOnClickListener(null)
      func()
    }
  }

  fun showError(msg: String) {
    loadingProgressContainer.visibility = View.GONE
    loadingProgress.visibility = View.GONE
    loadingUtilButton.visibility = View.GONE
    loadingProgressText.text = msg
  }

  fun showLoading(msg: String = "") {
    loadingProgressContainer.visibility = View.VISIBLE
    // This shows the spinner again after showError has hidden it.
    loadingProgress.visibility = View.VISIBLE
    loadingUtilButton.visibility = View.GONE
    loadingProgressText.text = msg
  }

}
