/*
 * Selects a tab on a TwoTabLayout when clicked: kind 0 picks LEFT and kind 1 picks RIGHT, both
 * passing false. The clicked view is ignored, and other kinds throw NullPointerException.
 */
package unnamed;

import android.view.View;

import com.peltavex.teamup.ui.note.common.TwoTabLayout;

public final class TwoTabClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            ((TwoTabLayout) this.target).select(TwoTabLayout.Tab.LEFT, false);
        } else if (kind == 1) {
            ((TwoTabLayout) this.target).select(TwoTabLayout.Tab.RIGHT, false);
        } else {
            throw null;
        }
    }

    public TwoTabClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
