/*
 * Takes a KotlinType, ignores it, and throws NullPointerException when the owner's outer is null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class TypeCheckLambda(val owner: SupertypeContext) : Lambda<Unit>(1), (KotlinType) -> Unit {
  override fun invoke(type: KotlinType) {
    // 바깥 객체가 없으면 예외
    if (owner.outer == null) throw NullPointerException()
  }
}
