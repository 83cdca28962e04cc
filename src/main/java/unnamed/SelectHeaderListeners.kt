package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * The first picked chip: once the list has slid down, the chip strip shows with the chip and the
 * list takes its place again.
 */
class HeaderExpandListener(private val fragment: SelectUserListFragment, private val chip: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        showChip(fragment, chip)
        fragment.mainListView.translationY = 0f
    }
}

/** As HeaderExpandListener, for the search list. */
class SearchHeaderExpandListener(private val fragment: SelectUserListFragment, private val chip: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        showChip(fragment, chip)
        fragment.searchListView.translationY = 0f
    }
}

/** Scrolls the chip strip to its end, where the new chip is. */
class HeaderScrollRunnable(private val fragment: SelectUserListFragment) : Runnable {
    override fun run() {
        fragment.headerScroll.fullScroll(View.FOCUS_RIGHT)
    }
}

private fun showChip(fragment: SelectUserListFragment, chip: View) {
    fragment.headerScroll.visibility = View.VISIBLE
    fragment.selectedHeaderContainer.addView(chip)
    if (fragment.mode == 5) {
        fragment.bottomButtonContainer.visibility = View.VISIBLE
    }
    fragment.inviteMenuItem?.isVisible = true
}
