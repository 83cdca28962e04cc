/*
 * Wraps a reflected Java field as a member with a type descriptor. getType sorts the field's
 * generic type into primitive, array, wildcard or other, and wraps it in the matching reflect
 * type. getMember returns the field itself, isFlexible reports whether the field is an enum
 * constant, and isNullable is always false.
 */
package unnamed

import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Member
import java.lang.reflect.WildcardType

class JavaFieldMember(val field: Field) : ReflectJavaMember(), TypeDescriptor {

    override fun isFlexible(): Boolean {
        return field.isEnumConstant
    }

    override fun getType(): Type {
        val type = field.genericType
        // Only Class values reach the first two checks. Array classes and generic arrays share a
        // branch; parameterized types, type variables and non-primitive, non-array classes fall to
        // the last branch.
        return if (type is Class<*> && type.isPrimitive) {
            ReflectClassType2(type)
        } else if (type is GenericArrayType || (type is Class<*> && type.isArray)) {
            ReflectArrayType(type)
        } else if (type is WildcardType) {
            ReflectWildcardType(type)
        } else {
            ReflectGenericType(type)
        }
    }

    override fun getMember(): Member = field

    override fun isNullable(): Boolean = false

}
