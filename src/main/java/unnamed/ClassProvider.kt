/*
 * Declaration container that can also return a Class object.
 */
package unnamed

interface ClassProvider : DeclarationContainer {

    fun getClassType() : Class<*>

}
