package unnamed;

/**
 * The injector of the push (FCM) service in the generated application component (CompositeBaseListener); the
 * hand-made AppComponent, which extends that component, fills their fields through inject.
 */
public interface PushServiceInjector {
}
