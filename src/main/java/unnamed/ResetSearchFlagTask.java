/*
 * Action that sets the owner SearchFileViewModel's searchFlag to FALSE when run. Kinds 0, 1 and 2
 * all do the same thing, and any other kind throws NullPointerException through throw null. The
 * owner must be a SearchFileViewModel, or the cast throws ClassCastException.
 */
package unnamed;

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel;
import io.reactivex.functions.Action;

public final class ResetSearchFlagTask implements Action {
    public final int kind;
    public final Object owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((SearchFileViewModel) owner).searchFlag.setValue(Boolean.FALSE);
                break;
            case 1:
                ((SearchFileViewModel) owner).searchFlag.setValue(Boolean.FALSE);
                break;
            case 2:
                ((SearchFileViewModel) owner).searchFlag.setValue(Boolean.FALSE);
                return;
            default:
                throw null;

        }
    }

    /**
     * Nothing is checked here. A wrong kind or owner fails only when run is called.
     */
    public ResetSearchFlagTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
