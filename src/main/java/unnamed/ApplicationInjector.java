package unnamed;

/**
 * The injector of the application in the generated application component (CompositeBaseListener); the
 * hand-made AppComponent, which extends that component, fills their fields through inject.
 */
public interface ApplicationInjector {
}
