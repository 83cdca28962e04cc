/*
 * Pairs a type parameter with its in-projection and out-projection types.
 */
package unnamed

internal class TypeParameterProjection(val typeParameter: TypeParameter, val inProjection: KotlinType, val outProjection: KotlinType)
