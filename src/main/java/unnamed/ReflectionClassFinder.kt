/*
 * Looks up classes by name through the stored ClassLoader, passing each name to wx4.o2 and
 * wrapping any non-null result with h65.e; both lookups return null otherwise.
 */
package unnamed

class ReflectionClassFinder(private val classLoader: ClassLoader) : zh5 {
    override fun a(javaClass: uf5): ai5? {
        // A null anywhere in javaClass.d()?.a?.a, or from wx4.o2, makes this method return null.
        javaClass.d()?.a?.a?.let { javaClassName ->
            wx4.o2(classLoader, javaClassName)?.let { clazz -> return h65.e(clazz) }
        }
        return null
    }

    override fun b(classId: mk5): ai5? {
        val outerClassName = classId.b.a.a
        // Nested classes are separated by '$' in binary class names
        val javaClassName = outerClassName.replace('.', '$')
        // E.g. "Outer.Inner" becomes "Outer$Inner"; when classId.a.b() is false, classId.a and a
        // dot are put in front.
        val clazz = if (classId.a.b()) {
            javaClassName
        } else {
            "${classId.a}.$javaClassName"
        }.let { fullClassName ->
            wx4.o2(classLoader, fullClassName)
        }
        return clazz?.let { h65.e(clazz) }
    }
}
