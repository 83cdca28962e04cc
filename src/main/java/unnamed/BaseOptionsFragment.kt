/*
 * Base fragment that turns on its options menu, hides the soft keyboard before treating the
 * toolbar home item as back, and owns two disposable groups. Subclasses put subscriptions in
 * pauseDisposables or destroyDisposables, and the matching lifecycle callback clears that group.
 * Each time the view is destroyed, cleanupViews runs so subclasses can drop their view references.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

abstract class BaseOptionsFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {
    val pauseDisposables: CompositeDisposable = CompositeDisposable()
    val destroyDisposables = CompositeDisposable()

    abstract fun cleanupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The keyboard is hidden only while a view exists, since the window token comes
                // from that view.
                view?.let {
                    ((requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager))?.hideSoftInputFromWindow(it.windowToken, 0)
                }
                requireActivity().onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes what the group holds but leaves the group usable, so subscriptions
        // added after the next resume are still tracked.
        pauseDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        cleanupViews()
    }
}
