/*
 * Identity function object that returns whatever value it receives unchanged.
 */
package unnamed

object PassThrough : (Any) -> Any {

    override
    fun invoke(it: Any): Any = it
}
