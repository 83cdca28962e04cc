/*
 * Ignores the emitted value and shows the team-tree loading message on the splash screen.
 * requireView throws IllegalStateException when the fragment has no view.
 */
package unnamed

import android.widget.TextView
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Consumer

internal class SplashLoadingTextUpdater<T>(private val splashActivity: SplashFragment) : Consumer<T> {
    override fun accept(value: T) {
        splashActivity.requireView().findViewById<TextView>(R.id.splashLoadingText)
            .run {
                text = splashActivity.getString(
                    R.string.login_loading_team_tree
                )
            }
    }
}
