/*
 * Builds one insertion-ordered mk5 set without duplicates; a(...) is true only if nm5.r passes and
 * do5.g's non-null f() is in it.
 */
package unnamed

object s65 {
    @JvmField
    val a: LinkedHashSet<mk5> = (
            w65.p.map { u65.i.a(it.b) } +
                    u65.n.f.g() +
                    u65.n.q.g()
            ).mapTo(LinkedHashSet<mk5>()) { mk5.i(it) }

    fun a(classDescriptor: c85): Boolean =
            nm5.r(classDescriptor) && do5.g(classDescriptor)?.f() in a
}
