/*
 * Predicate over reflected methods. It rejects synthetic methods and, on enum classes, the
 * no-argument values() and valueOf(String); every other method passes.
 */
package unnamed

import java.lang.reflect.Method
import java.util.Arrays

class EnumSyntheticMethodFilter(val classInfo: EnumClassInfo): (Method)->Boolean  {

    override fun invoke(method: Method): Boolean {
        if (method.isSynthetic) {
            return false
        }

        if (!classInfo.isEnumClass()) {
            return true
        }

        // Overloads with other parameter lists are kept, such as values(int) or valueOf(Class,
        // String).
        return when (method.name) {
            "values" -> method.parameterTypes.isNotEmpty()
            "valueOf" -> !Arrays.equals(method.parameterTypes, arrayOf(String::class.java))
            else -> true
        }
    }

}
