/*
 * Declares one callback that receives a CallbackResult.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(CallbackResult result);
}
