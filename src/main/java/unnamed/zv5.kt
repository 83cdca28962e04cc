/*
 * Function object that wraps a Field in a new kw5 and reports "<init>" as its name.
 */
package unnamed

import java.lang.reflect.Field

object zv5 : k25(1), Function1<Field, kw5> {
    override operator fun invoke(p1: Field): kw5 {
        return kw5(p1)
    }

    override fun getName(): String = "<init>"

    override fun u(): u35 = a35.a(kw5::class.java)

    override fun w(): String = "<init>(Ljava/lang/reflect/Field;)V"
}
