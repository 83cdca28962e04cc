/*
 * Predicate that is true only when u65.y returns true and jc5.c returns non-null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object ValidAnnotationFilter : Lambda<Boolean>(1), Function1<ListItem3, Boolean> {
    override fun invoke(type: ListItem3): Boolean = u65.y(type) && jc5.c(type) != null
}
