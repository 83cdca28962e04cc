/*
 * Type with flags whose type is narrowed to a Kotlin simple type.
 */
package unnamed

class TypeWrapper(override val type: KotlinSimpleType, index: Int, nullable: Boolean) : TypeWithFlags(type, index, nullable)
