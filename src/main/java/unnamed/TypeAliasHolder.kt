/*
 * Holds a type alias and a module, and passes the declaration descriptor on to g35.
 */
package unnamed

class TypeAliasHolder(val typeAlias: Any?, declarationDescriptor: Any?, val module: am5) : g35<Any?>(declarationDescriptor)
