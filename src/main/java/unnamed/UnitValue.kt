/*
 * Singleton whose string form is "kotlin.Unit".
 */
package unnamed

object UnitValue {
    override fun toString(): String {
        return "kotlin.Unit"
    }
}
