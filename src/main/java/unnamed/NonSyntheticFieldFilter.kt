/*
 * Predicate that accepts a reflected field only when it is not synthetic.
 */
package unnamed

import java.lang.reflect.Field

object NonSyntheticFieldFilter : Function1<Field, Boolean> {
    override fun invoke(field: Field): Boolean = !field.isSynthetic
}
