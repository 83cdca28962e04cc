/*
 * Constant standing for an error: reading value throws, and ErrorMessage reports an error type
 * built from its message.
 */
package unnamed

abstract class ErrorValue : ConstantValue<Unit>(Unit) {

    override val value: Nothing
        get() = throw UnsupportedOperationException()

    class ErrorMessage(val message: String) : ErrorValue() {

        override fun getType(module: ClassifierScope2): KotlinType = ErrorUtils.createErrorType(message)

        override fun toString(): String = message
    }
}
