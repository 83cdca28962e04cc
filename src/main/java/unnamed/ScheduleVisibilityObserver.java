/*
 * Observes Boolean values for the schedule detail screen and shows or hides one row per kind: kind
 * 0 the users edit row, kind 1 the repeat info row.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity;

public final class ScheduleVisibilityObserver<T> implements Observer<T> {
    public final int kind;
    public final Object target;

    /**
     * target must be the ScheduleDetailActivity; any kind other than 0 or 1 makes onChanged throw.
     */
    public ScheduleVisibilityObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // The value must be a non-null Boolean; null fails on unboxing.
                boolean teamMessageEditable = ((Boolean) t).booleanValue();
                View parent = ((ScheduleDetailActivity) this.target).getBinding().scheduleRepeatInfo;
                Intrinsics.checkNotNullExpressionValue(parent, "binding.scheduleRepeatInfo");
                // A hidden row is gone, so it takes no space.
                parent.setVisibility(teamMessageEditable ? View.VISIBLE : View.GONE);
                return;
            }
            throw null;
        }
        boolean b = ((Boolean) t).booleanValue();
        View parent3 = ((ScheduleDetailActivity) this.target).getBinding().usersEdit;
        Intrinsics.checkNotNullExpressionValue(parent3, "binding.usersEdit");
        parent3.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
