package unnamed

abstract class AbstractTransform {
    /**
     * Simple class name plus the hex address from CoroutineUtils, for identity.
     */
    override fun toString(): String =
        "${this::class.java.simpleName}@${CoroutineUtils.hexAddress(this)}"

    abstract fun transform(source: Any): Any
}
