package unnamed;

public interface BootstrapInit {
    // Evaluated when the interface is initialized; creates a Separator for its side effects.
    public static final boolean begin$ = begin$();

    /**
     * Always returns true. The call matters only for creating the Separator.
     */
    static boolean begin$() {
        new Separator(" ");
        return true;
    }
}
