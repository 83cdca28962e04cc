/*
 * Lazily gives an error type that names the type parameter whose erased upper bound can't be
 * computed.
 */
package unnamed

class ErrorUpperBoundProvider(private val typeParameter: TypeParameterDescriptor) : Function0<SimpleType> {

    override fun invoke(): SimpleType {
        return ErrorUtils.createErrorType("Can't compute erased upper bound of type parameter `$typeParameter`")
    }

}
