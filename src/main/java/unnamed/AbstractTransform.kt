package unnamed

abstract class AbstractTransform {
    /**
     * Simple class name plus the hex identity hash code.
     */
    override fun toString(): String =
        "${this::class.java.simpleName}@${Integer.toHexString(System.identityHashCode(this))}"

    abstract fun transform(source: Any): Any
}
