/*
 * Chooses one ReflectionProvider when the class loads and routes every static lookup through it.
 */
package unnamed;

public class ServiceFinder {
    public final static ReflectionProvider factory;

    static {
        ReflectionProvider locatorFactory = null;
        try {
            // Tries to load and instantiate a class with this fixed name; if it is absent, cannot
            // be instantiated or is not a ReflectionProvider, the catch leaves the local null and
            // the default provider is used.
            locatorFactory = (ReflectionProvider) Class.forName("x55").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // fall back to the default provider below
        }
        if (locatorFactory == null) {
            locatorFactory = new ReflectionProvider();
        }
        factory = locatorFactory;
    }

    /**
     * Each lookup delegates straight to the chosen provider.
     */
    public static Selectable forClass(Class annotatedElement) {
        return factory.lookupClass(annotatedElement);
    }

    public static EditableMap forCallable(CallableRef callable) {
        return factory.lookupCallable(callable);
    }

    public static MutableValue forSource(SourceRef sourceId) {
        return factory.lookupSource(sourceId);
    }

    public static TargetValue forTarget(PropertyReferenceBase targetId) {
        return factory.lookupTarget(targetId);
    }

}
