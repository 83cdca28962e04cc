/*
 * Maps a ClassId to its outer class id, which is null for top-level classes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

object OuterClassIdGetter : (ClassId) -> ClassId?
{
    override fun invoke(entry: ClassId) = entry.outerClassId
}
