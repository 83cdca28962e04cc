/*
 * Holds one shared FileItem marker, exposed to Java as a static field.
 */
package unnamed

object CoroutineConstants {
    @JvmField
    val SUSPEND_MARKER: FileItem = FileItem("kotlin.suspend")
}
