/*
 * Click handler for a vote item row, with kind choosing the action: kind 0 toggles the row's check
 * box and reports the new state to the row's onCheckedChanged callback, and kind 1 passes the row
 * to its onItemClick callback. Either callback may be null, in which case the click only toggles
 * the box or does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.CheckBox;

public final class VoteItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must be the VoteDetailItemView; any kind other than 0 or 1 makes onClick throw.
     */
    public VoteItemClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        int a = this.kind;
        if (a != 0) {
            if (a == 1) {
                VoteDetailItemView voteDetailItemView = (VoteDetailItemView) this.target;
                Function1<View, Unit> function1 = voteDetailItemView.onItemClick;
                if (function1 != null) {
                    Unit unit = (Unit) function1.invoke(voteDetailItemView);
                    return;
                }
                return;
            }
            throw null;
        }
        CheckBox checkBox = ((VoteDetailItemView) this.target).binding.voteDetailItemCheckView;
        Intrinsics.checkNotNullExpressionValue(checkBox, "binding.voteDetailItemCheckView");
        // The new state is computed before it is set and then passed on, so a checked box becomes
        // unchecked and the callback receives false.
        boolean isChecked = !checkBox.isChecked();
        CheckBox checkBox2 = ((VoteDetailItemView) this.target).binding.voteDetailItemCheckView;
        Intrinsics.checkNotNullExpressionValue(checkBox2, "binding.voteDetailItemCheckView");
        checkBox2.setChecked(isChecked);
        VoteDetailItemView voteDetailItemView2 = (VoteDetailItemView) this.target;
        Function2<View, Boolean, Unit> function2 = voteDetailItemView2.onCheckedChanged;
        if (function2 != null) {
            Unit unit2 = (Unit) function2.invoke(voteDetailItemView2, Boolean.valueOf(isChecked));
        }
    }
}
