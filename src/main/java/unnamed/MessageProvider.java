package unnamed;

import android.content.Context;

/**
 * An error that knows the message to show the user for it.
 */
public interface MessageProvider {
    String getMessage(Context context);
}
