/*
 * A Kotlin one-argument predicate over a VoteItemViewModel. It returns true when Text.phone holds
 * for the item title and the item has no vote file info.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class EmptyTitlePredicate extends Lambda implements Function1 {
    public static final EmptyTitlePredicate INSTANCE = new EmptyTitlePredicate(0);
    public static final EmptyTitlePredicate SECOND_INSTANCE = new EmptyTitlePredicate(1);
    public final int id;

    public EmptyTitlePredicate(int id) {
        super(1);
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 and 1 take the same path, so both shared instances give the same answer. Any other
        // id throws NullPointerException.
        if (this.id != 0 && this.id != 1) {
            throw null;
        }
        VoteItemViewModel it = (VoteItemViewModel) obj;
        return Boolean.valueOf(Text.phone(it.getItemTitle()) && it.getVoteFileInfo() == null);
    }
}
