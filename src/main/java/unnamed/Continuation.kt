/*
 * Declares a callback that carries a context and receives a result.
 */
package unnamed

public interface Continuation<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Result<T>)
}
