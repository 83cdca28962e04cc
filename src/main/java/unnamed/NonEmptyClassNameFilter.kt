/*
 * Returns true only for classes whose simple name is empty, such as anonymous classes.
 */
package unnamed

object NonEmptyClassNameFilter : Function1<Class<*>, Boolean> {
    override fun invoke(type: Class<*>): Boolean {
        return type.simpleName.isEmpty()
    }
}
