/*
 * Declares one getter, getLifecycle, returning an ek.
 */
package unnamed;

public interface LifecycleProvider {
	ek getLifecycle();
}
