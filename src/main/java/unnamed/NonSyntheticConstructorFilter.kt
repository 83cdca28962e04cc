/*
 * Predicate that keeps only constructors that reflection does not mark synthetic.
 */
package unnamed

import java.lang.reflect.Constructor

object NonSyntheticConstructorFilter : (Constructor<*>) -> Boolean {
    override fun invoke(p1: Constructor<*>) = !p1.isSynthetic
}
