/*
 * Forwards RxJava emissions to a TeamSwitchDialogActivity: kind 0 calls onTeamSwitched and kind 1
 * calls onSwitchClosed, using the emitted Boolean only for its cast. Any other kind throws
 * NullPointerException in accept.
 */
package unnamed;

import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity;
import io.reactivex.functions.Consumer;

public final class TeamSwitchDialogObserver<T> implements Consumer {

    public final int kind;

    public final Object target;

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            Boolean bool = (Boolean) obj;
            TeamSwitchDialogActivity.onTeamSwitched((TeamSwitchDialogActivity) this.target);
        } else if (kind == 1) {
            Boolean bool = (Boolean) obj;
            TeamSwitchDialogActivity.onSwitchClosed((TeamSwitchDialogActivity) this.target);
        } else {
            throw null;
        }
    }

    public TeamSwitchDialogObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
