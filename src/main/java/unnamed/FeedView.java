package unnamed;

/**
 * The feed detail screen as its presenter sees it (FeedActivity); the presenter casts it back to
 * the activity for the rest.
 */
public interface FeedView {

    void finish();

    void invalidateOptionsMenu();
}
