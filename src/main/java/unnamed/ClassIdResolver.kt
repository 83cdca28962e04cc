/*
 * Maps an integer id to a k95, or to null. The id is turned by wx4.g0 into a package name and a
 * list of names. For non-local ids, the first name is looked up in the package scope, then each
 * inner name in turn down to the last.
 */
package unnamed

class ClassIdResolver(private val resolver: fq5) : (Int) -> k95? {
    override fun invoke(typeId: Int): k95? {
        var classDescriptor: k95? = null
        val classId = wx4.g0(resolver.d.d, typeId)
        val isLocalClass = classId.c
        // Local ids are never looked up, so they always yield null.
        if (!isLocalClass) {
            val classResolver = resolver.d.c.c
            val classSearchSettings = cc5.FROM_DESERIALIZATION
            val packageFqName = classId.a
            
            val resolvedPackage = classResolver.P(packageFqName)
            val typeNames = classId.b.a.e()
            // Count of enclosing names. For the names [A, B, C] it is 2: A comes from the package,
            // B from the fold, and C from the final C0 lookup.
            val parentClasses = typeNames.size - 1
            
            val unresolvedClass =
                resolvedPackage.t().c(typeNames.first(), classSearchSettings)
            // With a single name, the package result is the answer, and a failed cast gives null.
            classDescriptor = if (parentClasses == 0) {
                unresolvedClass as? k95?
            } else {
                // If the first or any intermediate lookup is not a c85, the walk stops and the
                // result is null.
                val nestedClass = unresolvedClass as? c85?
                if (nestedClass != null) {
                    parentClasses.let { n ->
                        typeNames.subList(1, n).fold<pk5, c85?>(
                            nestedClass,
                            operation = { nestedClass, name ->
                                nestedClass?.z0()?.c(name, classSearchSettings) as? c85?
                            })?.let { nestedClass ->
                            nestedClass.C0().c(typeNames.get(n), classSearchSettings)
                        }
                    }
                } else {
                    null
                }
            } as? k95?
        }
        return classDescriptor
    }
}
