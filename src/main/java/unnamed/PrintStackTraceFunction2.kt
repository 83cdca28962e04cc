/*
 * Function reference to Throwable.printStackTrace: invoking it prints the trace, and name, owner
 * and JVM signature describe the referenced method.
 */
package unnamed

object PrintStackTraceFunction2 : FunctionReferenceBase(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun getName(): String {
        return "printStackTrace"
    }

    override fun getOwner(): KDeclarationContainer {
        return ReflectionFactory.forClass(Throwable::class.java)
    }

    override fun getSignature(): String {
        return "printStackTrace()V"
    }
}
