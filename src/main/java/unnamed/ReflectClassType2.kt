/*
 * Describes a Java Class as a reflected type whose primitive kind is looked up by class name, with
 * void giving null.
 */
package unnamed

import java.lang.reflect.Type

class ReflectClassType2(private val reflectType: Class<*>) : ReflectTypeModel(), TypedDescriptor {
    override fun getJavaType(): Type? {
        return reflectType
    }

    override fun getType(): PrimitiveKind? {
        if (reflectType == Void.TYPE) return null

        return JvmPrimitiveType.get(reflectType.name).primitiveType
    }
}
