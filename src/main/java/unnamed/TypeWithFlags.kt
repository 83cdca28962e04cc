/*
 * Pairs a Kotlin type with a nullability code and a flag.
 */
package unnamed

open class TypeWithFlags(open val type: KotlinType, val nullability: Int, val flags: Boolean)
