/*
 * Predicate that is true only when a type's constructor is a SpecialTypeConstructor.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object SpecialTypeFilter : Lambda<Boolean>(1), Function1<ChainableBuilder, Boolean> {
    override fun invoke(type: ChainableBuilder): Boolean {
        return type.getConstructor() is SpecialTypeConstructor
    }
}
