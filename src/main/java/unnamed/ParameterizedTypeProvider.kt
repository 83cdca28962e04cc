/*
 * On each call, returns the Type held in the owner's typeInfo.
 */
package unnamed

import java.lang.reflect.Type

class ParameterizedTypeProvider(private val outer: TypeOwner) : () -> Type {

    override fun invoke(): Type = outer.typeInfo.type
}
