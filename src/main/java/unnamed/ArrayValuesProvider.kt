/*
 * Returns the wrapped array as a list view on every invocation.
 */
package unnamed

class ArrayValuesProvider(
    private val values: Array<Any>
) : Function0<List<Any>> {
    override fun invoke(): List<Any> {
        return values.asList()
    }

}
