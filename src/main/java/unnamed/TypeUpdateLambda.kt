/*
 * A callback that forwards each KotlinType to owner.outer.handleType.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class TypeUpdateLambda(
  val owner: SupertypeContext
) : Lambda<Unit>(1),
    Function1<KotlinType, Unit> {
  public override fun invoke(type: KotlinType) {
    owner.outer.handleType(type)
  }
}
