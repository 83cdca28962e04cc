/*
 * A one-argument callback that stores each received time in the owner's startTimeLive.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ProgressLongLambda(
  val owner: TimeWindowViewModel
) : Lambda<Unit>(1),
    Function1<Long, Unit> {
  public override fun invoke(time: Long) {
    owner.startTimeLive.setValue(time)
  }
}
