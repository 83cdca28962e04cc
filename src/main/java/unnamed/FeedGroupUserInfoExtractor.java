package unnamed;

import com.peltavex.teamup.data.model.FeedGroupUserInfoWrapper;

public final class FeedGroupUserInfoExtractor implements mk4 {
    public static final FeedGroupUserInfoExtractor INSTANCE = new FeedGroupUserInfoExtractor();

    private FeedGroupUserInfoExtractor() {

    }

    @Override
    public final Object apply(final Object o) {
        // Input must be a FeedGroupUserInfoWrapper, else ClassCastException; returns its users
        // field.
        return ((FeedGroupUserInfoWrapper)o).users;
    }
}
