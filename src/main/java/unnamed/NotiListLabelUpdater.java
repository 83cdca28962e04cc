/*
 * One-argument function whose branch, fixed at construction, picks a target in a NotiListActivity:
 * branch 0 sets the action bar title and branch 1 sets the empty-list text, each from a string
 * resource id passed as the argument. Any other branch value throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.appcompat.app.ActionBar;

import android.widget.TextView;

import com.peltavex.teamup.ui.notification.NotiListActivity;

public final class NotiListLabelUpdater extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public NotiListLabelUpdater(int branch, Object host) {
        super(1);
        this.host = host;
        this.branch = branch;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (branch) {
            case 0: {
                // The argument must be a Number that holds a string resource id; the title is
                // skipped when the activity has no action bar.
                int labelRes = ((Number) o).intValue();
                final ActionBar actionBar = ((NotiListActivity) host).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(((NotiListActivity) host).getString(labelRes));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int labelRes = ((Number) o).intValue();
                NotiListBinding binding = ((NotiListActivity) host).binding;
                final TextView emptyNoti = binding.emptyText;
                emptyNoti.setText(((NotiListActivity) host).getString(labelRes));
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
