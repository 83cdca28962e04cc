/*
 * Callback that writes each received Long into the view model's endTimeLive through update.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SelectIndexHandler(private val owner: TimeWindowViewModel) :
    Lambda<kotlin.Unit>(1),
    Function1<Long, kotlin.Unit> {
    override operator fun invoke(value: Long) {
        owner.endTimeLive.update(value)
    }
}
