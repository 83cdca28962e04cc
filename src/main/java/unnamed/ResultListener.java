/*
 * Callback pair receiving a Kotlin Result on success or on failure.
 */
package unnamed;

import kotlin.Result;

public interface ResultListener {
    void onSuccess(Result result);
    void onFailure(Result result);
}
