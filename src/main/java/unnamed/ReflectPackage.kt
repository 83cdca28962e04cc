/*
 * Holds one shared FileItem made from the kotlin.reflect package name, which Java sees as a static
 * field.
 */
package unnamed

object ReflectPackage {

    @JvmField
    val reflectName = FileItem("kotlin.reflect")
}
