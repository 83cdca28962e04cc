/*
 * Keeps the first visited z75 that satisfies predicate b, storing it in the shared reference a,
 * and a returns it.
 */
package unnamed

import kotlin.jvm.internal.Ref

class fo5(
    @JvmField val a: Ref.ObjectRef<z75?>,
    @JvmField val b: Function1<z75, Boolean>
) : xu5<z75, z75?>() {

    override fun a(): z75? {
        return a.element
    }

    override fun b(current: z75) {
        if (a.element == null && b.invoke(current)) {
            a.element = current
        }
    }

    /**
     * Returns true until a match is stored, and false afterwards.
     */
    override fun c(current: z75) : Boolean {
        return a.element == null
    }
}
