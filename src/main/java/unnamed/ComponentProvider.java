package unnamed;

/**
 * Implementations expose a single x4 through getComponent.
 */
public interface ComponentProvider {

    x4 getComponent();
}
