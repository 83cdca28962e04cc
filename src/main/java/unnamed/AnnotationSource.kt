/*
 * Wraps a Java annotation as a g95 whose a() always returns h95.a.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationSource(val annotation: Annotation) : g95 {
    override fun a(): h95 = h95.a
}
