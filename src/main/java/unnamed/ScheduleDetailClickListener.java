/*
 * Click listener that forwards clicks to the handleClick method of the ScheduleDetailActivity view
 * model for action types 0 and 1 alike; any other type throws a NullPointerException when clicked.
 */
package unnamed;

import android.view.View;

import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity;

public final class ScheduleDetailClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object host;

    public ScheduleDetailClickListener(final int actionType, final Object host) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        // host must be a ScheduleDetailActivity, or the cast fails on click.
        switch (this.actionType) {
            case 0:
                ((ScheduleDetailActivity) this.host).getViewModel().handleClick();
                return;
            case 1:
                ((ScheduleDetailActivity) this.host).getViewModel().handleClick();
                return;
            default:
                throw null;
        }
    }
}
