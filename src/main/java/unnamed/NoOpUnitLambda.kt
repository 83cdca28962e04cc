/*
 * A one-argument callback that ignores its ActionResult. One shared instance is reused.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class NoOpUnitLambda : Lambda<Unit>(1),
    Function1<ActionResult, Unit> {
  public override fun invoke(result: ActionResult) {
  }

  companion object {
    val instance: NoOpUnitLambda = NoOpUnitLambda()
  }
}
