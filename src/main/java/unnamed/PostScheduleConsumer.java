/*
 * Writes each observed TextSpec into a single view of the activity's binding through
 * TeamUpUtils.setViewString, and reads the binding again on every change.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity;

/**
 * One observer class for three bindings, chosen by kind: 0 start date, 1 end date, 2 repeat.
 * activity must be a PostScheduleActivity.
 */
public final class PostScheduleConsumer<T> implements Observer {
    /**
     * Set once in the constructor; a value outside 0 to 2 fails only when a change arrives, not at
     * construction.
     */
    public final int kind;
    public final Object activity;

    public PostScheduleConsumer(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                // A value that is not a TextSpec fails this cast.
                TextSpec spec = (TextSpec) obj;
                TextView textView = ((PostScheduleActivity) this.activity).getBinding().startDate;
                // Throws if the binding's startDate view is null.
                Intrinsics.checkNotNullExpressionValue(textView, "binding.startDate");
                // A null spec throws before the view is updated, so the old text stays.
                Intrinsics.checkNotNullExpressionValue(spec, "it");
                TeamUpUtils.setViewString(textView, spec);
                return;
            }
            case 1: {
                TextSpec spec = (TextSpec) obj;
                // Same steps as case 0, for the endDate view.
                TextView textView2 = ((PostScheduleActivity) this.activity).getBinding().endDate;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.endDate");
                Intrinsics.checkNotNullExpressionValue(spec, "it");
                TeamUpUtils.setViewString(textView2, spec);
                return;
            }
            case 2: {
                TextSpec spec = (TextSpec) obj;
                // Same steps again, for the repeat view.
                TextView textView3 = ((PostScheduleActivity) this.activity).getBinding().repeat;
                Intrinsics.checkNotNullExpressionValue(textView3, "binding.repeat");
                Intrinsics.checkNotNullExpressionValue(spec, "it");
                TeamUpUtils.setViewString(textView3, spec);
                return;
            }
            default:
                // Any kind other than 0 to 2 throws a NullPointerException.
                throw null;
        }
    }
}
