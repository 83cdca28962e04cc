/*
 * Exposes a shared lock object and an annotation class that is looked up by name when the object
 * initializes.
 */
package unnamed

object AnnotationRefs {
  @JvmField
  val lock = Any()

  @Suppress("UNCHECKED_CAST")
  @JvmField
  val annotationClass = Class.forName("sy4") as Class<out Annotation>
}
