/*
 * Wraps a java.lang.annotation.Annotation, and a() returns a qv5 built over it.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationSource2(parent: pk5, val annotation: Annotation) : rv5(parent), qf5 {

    override fun a(): of5 {
        return qv5(annotation)
    }
}
