/*
 * Sets activity.isLoading on each change, true only for PeopleLoader.State.InProgress. A value of
 * any other type fails the cast.
 */
package unnamed

import androidx.lifecycle.Observer
import com.peltavex.teamup.ui.people.PeopleTabActivity

/**
 * Tracks whether loading is in progress
 */
class TodoLoadingObserver<T>(private val activity: PeopleTabActivity) : Observer<T> {
    override fun onChanged(o: T) {
        activity.isLoading = (o as PeopleLoader.State) == PeopleLoader.State.InProgress
    }
}
