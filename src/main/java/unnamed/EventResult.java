/*
 * An immutable holder of an error and two result objects; the EventBus argument is not stored.
 */
package unnamed;

import de.greenrobot.event.EventBus;

public final class EventResult {
	public final Throwable error;
	public final Object first;
	public final Object second;

	public EventResult(EventBus source, Throwable error, Object first, Object second) {
		this.error = error;
		this.first = first;
		this.second = second;
	}
}
