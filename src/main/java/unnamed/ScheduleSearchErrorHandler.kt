/*
 * Called with a result and a throwable, it ignores both and only turns the view model's search
 * state off.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.search.ScheduleSearchAndroidViewModel
import io.reactivex.functions.BiConsumer

class ScheduleSearchErrorHandler<T1, T2> internal constructor(private val viewModel: ScheduleSearchAndroidViewModel) : BiConsumer<T1, T2> {
    override fun accept(searchResults: T1, throwable: T2) {
        viewModel.searchState.value = false
    }
}
