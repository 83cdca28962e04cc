/*
 * Updates the schedule editing screen from observed Boolean values and reads each view from the
 * activity's binding on every change. The enable branch sets the alpha of titles and controls
 * together. It calls setEnabled only on the checkbox and the repeat, start date and end date
 * views, so the titles are dimmed without being disabled.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity;

/**
 * Two observers chosen by kind. 0 enables or dims the all-day, repeat, start and end rows together.
 * 1 keeps the all-day checkbox in step with a Boolean. activity must be a PostScheduleActivity.
 */
public final class PostScheduleAllDayConsumer<T> implements Observer {
    /**
     * Chosen at construction and checked on every onChanged call; only 0 and 1 are handled.
     */
    public final int kind;
    /**
     * Cast to PostScheduleActivity on every change, so another type fails at the first update.
     */
    public final Object activity;

    public PostScheduleAllDayConsumer(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // A value that is not a Boolean fails this cast.
                Boolean bool = (Boolean) obj;
                // A null value throws here before any view is touched.
                Intrinsics.checkNotNullExpressionValue(bool, "isEnable");
                // For example, true gives full opacity 1.0 and false gives 0.3, and that alpha is
                // used for every row in this branch.
                float f = bool.booleanValue() ? 1.0f : 0.3f;
                // allDay only changes alpha; the checkbox below is the view that gets disabled.
                TextView textView =((PostScheduleActivity) this.activity).getBinding().allDay;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.allDay");
                textView.setAlpha(f);
                CheckBox checkBox = ((PostScheduleActivity) this.activity).getBinding().allDayCheck;
                Intrinsics.checkNotNullExpressionValue(checkBox, "binding.allDayCheck");
                checkBox.setAlpha(f);
                CheckBox checkBox2 = ((PostScheduleActivity) this.activity).getBinding().allDayCheck;
                Intrinsics.checkNotNullExpressionValue(checkBox2, "binding.allDayCheck");
                checkBox2.setEnabled(bool.booleanValue());
                // The repeat row follows the same pattern: the title is dimmed, and the value is
                // dimmed and disabled.
                TextView textView2 = ((PostScheduleActivity) this.activity).getBinding().repeatTitle;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.repeatTitle");
                textView2.setAlpha(f);
                TextView textView3 = ((PostScheduleActivity) this.activity).getBinding().repeat;
                Intrinsics.checkNotNullExpressionValue(textView3, "binding.repeat");
                textView3.setAlpha(f);
                TextView textView4 = ((PostScheduleActivity) this.activity).getBinding().repeat;
                Intrinsics.checkNotNullExpressionValue(textView4, "binding.repeat");
                textView4.setEnabled(bool.booleanValue());
                // The start and end dates repeat that pattern, so all four rows change together
                // from one value.
                TextView textView5 = ((PostScheduleActivity) this.activity).getBinding().startDateTitle;
                Intrinsics.checkNotNullExpressionValue(textView5, "binding.startDateTitle");
                textView5.setAlpha(f);
                TextView textView6 = ((PostScheduleActivity) this.activity).getBinding().startDate;
                Intrinsics.checkNotNullExpressionValue(textView6, "binding.startDate");
                textView6.setAlpha(f);
                TextView textView7 = ((PostScheduleActivity) this.activity).getBinding().startDate;
                Intrinsics.checkNotNullExpressionValue(textView7, "binding.startDate");
                textView7.setEnabled(bool.booleanValue());
                TextView textView8 = ((PostScheduleActivity) this.activity).getBinding().endDateTitle;
                Intrinsics.checkNotNullExpressionValue(textView8, "binding.endDateTitle");
                textView8.setAlpha(f);
                TextView textView9 = ((PostScheduleActivity) this.activity).getBinding().endDate;
                Intrinsics.checkNotNullExpressionValue(textView9, "binding.endDate");
                textView9.setAlpha(f);
                TextView textView10 = ((PostScheduleActivity) this.activity).getBinding().endDate;
                Intrinsics.checkNotNullExpressionValue(textView10, "binding.endDate");
                textView10.setEnabled(bool.booleanValue());
                return;
            case 1:
                // There is no null check here: a null value is unequal to the checkbox state and
                // then throws at the check inside the branch.
                Boolean bool2 = (Boolean) obj;
                CheckBox checkBox3 = ((PostScheduleActivity) this.activity).getBinding().allDayCheck;
                Intrinsics.checkNotNullExpressionValue(checkBox3, "binding.allDayCheck");
                // setChecked is skipped when the box already matches; for example, checked true
                // with value true changes nothing.
                if (!Intrinsics.areEqual(checkBox3.isChecked(), bool2)) {
                    CheckBox checkBox4 = ((PostScheduleActivity) this.activity).getBinding().allDayCheck;
                    Intrinsics.checkNotNullExpressionValue(checkBox4, "binding.allDayCheck");
                    Intrinsics.checkNotNullExpressionValue(bool2, "it");
                    checkBox4.setChecked(bool2.booleanValue());
                    return;
                }
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}
