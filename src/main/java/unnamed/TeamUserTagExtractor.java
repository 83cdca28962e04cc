/*
 * Stateless singleton mapper that returns the tags of a TeamUserTagResult.
 */
package unnamed;

import com.peltavex.teamup.api.retrofit.response.TeamUserTagResult;
import io.reactivex.functions.Function;

public final class TeamUserTagExtractor implements Function {
    public static final TeamUserTagExtractor INSTANCE = new TeamUserTagExtractor();

    private TeamUserTagExtractor() {

    }

    @Override
    public final Object apply(final Object o) {
        // Any input that is not a TeamUserTagResult throws ClassCastException.
        return ((TeamUserTagResult)o).tags;
    }
}
