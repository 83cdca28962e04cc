package unnamed;

import com.peltavex.teamup.data.model.FeedGroupUserInfoWrapper;
import io.reactivex.functions.Function;

public final class FeedGroupUserInfoExtractor implements Function {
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
