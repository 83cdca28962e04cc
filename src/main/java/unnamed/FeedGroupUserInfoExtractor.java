/*
 * Stateless function that maps a FeedGroupUserInfoWrapper to its list of FeedGroupUserInfo, for
 * use as an RxJava mapper.
 */
package unnamed;

import com.peltavex.teamup.data.model.FeedGroupUserInfo;
import com.peltavex.teamup.data.model.FeedGroupUserInfoWrapper;
import io.reactivex.functions.Function;

import java.util.List;

public final class FeedGroupUserInfoExtractor implements Function<FeedGroupUserInfoWrapper, List<FeedGroupUserInfo>> {
    /**
     * The private constructor leaves this INSTANCE as the only instance. A null wrapper throws
     * NullPointerException when its field is read.
     */
    public static final FeedGroupUserInfoExtractor INSTANCE = new FeedGroupUserInfoExtractor();

    private FeedGroupUserInfoExtractor() {

    }

    @Override
    public final List<FeedGroupUserInfo> apply(final FeedGroupUserInfoWrapper o) {
        // Returns the wrapper's users field.
        return o.users;
    }
}
