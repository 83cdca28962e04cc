package unnamed;

/**
 * Implementations expose a single AppComponent through getComponent.
 */
public interface ComponentProvider {

    AppComponent getComponent();
}
