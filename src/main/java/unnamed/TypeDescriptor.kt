/*
 * Exposes a type together with its flexible and nullable flags.
 */
package unnamed

interface TypeDescriptor : dg5 {
    fun isFlexible(): Boolean
    fun isNullable(): Boolean
    fun getType(): jg5
}
