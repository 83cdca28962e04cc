/*
 * Gives read-only access to a screen's model, typed as an AnnotationCollection.
 */
package unnamed

interface ScreenModelProvider {
    val model: AnnotationCollection
}
