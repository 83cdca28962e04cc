/*
 * Applies each observed value to the push settings screen, with the value's type set by the
 * branch: Boolean for the switches, Long for the times, a Pair for the picker and a Settings
 * object at the end. Kinds 0, 1, 2 and 5 mirror a Boolean into a TeamUpSwitch, and kinds 0 and 2
 * also show or hide rows that depend on it. Kinds 3 and 4 write a formatted time into the start or
 * end label. Kind 6 hands off to the activity's time picker, and kind 7 returns the settings to
 * the caller and closes the screen.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.setting.blocknotice.PushSettingActivity;
import com.peltavex.teamup.ui.setting.blocknotice.PushSettingViewModel;
import com.peltavex.teamup.ui.widget.TeamUpSwitch;

import java.util.Iterator;
import androidx.lifecycle.Observer;

/**
 * Shared observer for the push settings screen. kind chooses the branch and target must be a
 * PushSettingActivity. Kinds 0 to 7 are handled; any other kind fails only when onChanged runs, not
 * at construction.
 */
public final class PushSettingObserver<T> implements Observer<T> {

    /**
     * Fixed at construction, so every onChanged call on one instance takes the same branch.
     */
    public final int kind;

    /**
     * Held as Object and cast to PushSettingActivity inside each branch, so a wrong type is only
     * caught there.
     */
    public final Object target;

    @Override
    public final void onChanged(T t) {
        int kind = this.kind;
        // The views stay gone unless the value is true.
        int visibility = View.GONE;
        // The master push toggle: one Boolean drives the switch and three views, so turning push
        // off hides the note container, the block layout and the description together.
        if (kind == 0) {
            Boolean bool = (Boolean) t;
            TeamUpSwitch tus = (TeamUpSwitch) ((PushSettingActivity) this.target).findCachedView(R.id.use_push_switch);
            Intrinsics.checkNotNull(tus, "use_push_switch");
            // A null value fails here with a NullPointerException naming it, before the unboxing
            // below.
            Intrinsics.checkNotNull(bool, "it");
            // The assignment sets the switch's checked field and yields the same boolean for
            // setSelected, keeping both states equal.
            tus.setSelected(tus.checked = bool.booleanValue());
            PushSettingActivity pushSettingActivity = (PushSettingActivity) this.target;
            boolean booleanValue = bool.booleanValue();
            if (booleanValue) {
                visibility = View.VISIBLE;
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) pushSettingActivity.findCachedView(R.id.note_push_notification_setting_container);
            Intrinsics.checkNotNull(constraintLayout, "note_push_notification_setting_container");
            constraintLayout.setVisibility(visibility);
            ConstraintLayout blockLayout = (ConstraintLayout) pushSettingActivity.findCachedView(R.id.use_block_layout);
            Intrinsics.checkNotNull(blockLayout, "use_block_layout");
            blockLayout.setVisibility(visibility);
            TextView textView = (TextView) pushSettingActivity.findCachedView(R.id.push_notification_setting_desc);
            Intrinsics.checkNotNull(textView, "push_notification_setting_desc");
            textView.setVisibility(visibility);
        } else if (kind == 1) {
            Boolean bool = (Boolean) t;
            TeamUpSwitch tus = (TeamUpSwitch) ((PushSettingActivity) this.target).findCachedView(R.id.use_note_push_switch);
            Intrinsics.checkNotNull(tus, "use_note_push_switch");
            Intrinsics.checkNotNull(bool, "it");
            tus.setSelected(tus.checked = bool.booleanValue());
        } else if (kind == 2) {
            Boolean bool = (Boolean) t;
            TeamUpSwitch tus = (TeamUpSwitch) ((PushSettingActivity) this.target).findCachedView(R.id.use_block_switch);
            Intrinsics.checkNotNull(tus, "use_block_switch");
            Intrinsics.checkNotNull(bool, "toggled");
            tus.setSelected(tus.checked = bool.booleanValue());
            PushSettingActivity pushSettingActivity = (PushSettingActivity) this.target;
            boolean show = bool.booleanValue();
            // Example: true shows both the start and end time rows, false hides both; the list
            // lets one visibility reach the pair.
            Iterator it = CollectionsKt.listOf(new ConstraintLayout[]{(ConstraintLayout) pushSettingActivity.findCachedView(R.id.start_time_layout),
                    (ConstraintLayout) pushSettingActivity.findCachedView(R.id.end_time_layout)}).iterator();
            while (it.hasNext()) {
                ((View) it.next()).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } else if (kind == 3) {
            Long l = (Long) t;
            // Kinds 3 and 4 differ only in the label; both go through the activity's shared
            // timeDateFormat, so changing it changes both.
            TextView textView = (TextView) ((PushSettingActivity) this.target).findCachedView(R.id.start_time_text_view);
            Intrinsics.checkNotNull(textView, "start_time_text_view");
            textView.setText(((PushSettingActivity) this.target).timeDateFormat.format(l));
        } else if (kind == 4) {
            Long l = (Long) t;
            TextView textView = (TextView) ((PushSettingActivity) this.target).findCachedView(R.id.end_time_text_view);
            Intrinsics.checkNotNull(textView, "end_time_text_view");
            textView.setText(((PushSettingActivity) this.target).timeDateFormat.format(l));
        } else if (kind == 5) {
            Boolean bool = (Boolean) t;
            // Unlike kinds 0 and 2, the holiday switch has no dependent views to update.
            TeamUpSwitch tus = (TeamUpSwitch) ((PushSettingActivity) this.target).findCachedView(R.id.use_block_in_holiday_switch);
            Intrinsics.checkNotNull(tus, "use_block_in_holiday_switch");
            Intrinsics.checkNotNull(bool, "toggled");
            tus.setSelected(tus.checked = bool.booleanValue());
        } else if (kind == 6) {
            Pair pair = (Pair) t;
            // first must be a Number, read as a long. second must be a (Long) -> Unit callback and is
            // passed through.
            PushSettingActivity.openTimePickerFor((PushSettingActivity) this.target, ((Number) pair.getFirst()).longValue(), (Function1<Long, Unit>) pair.getSecond());
        } else if (kind == 7) {
            PushSettingViewModel.Settings settings = (PushSettingViewModel.Settings) t;
            // Typed as Activity for setResult, which is called before finish so that the result
            // reaches the caller.
            Activity activity = (PushSettingActivity) this.target;
            Intent intent = new Intent();
            intent.putExtra("arg_use_push", settings.usePush);
            intent.putExtra("arg_use_note_push", settings.useNotePush);
            intent.putExtra("arg_use_block", settings.useBlock);
            intent.putExtra("arg_use_block_in_holiday", settings.useBlockInHoliday);
            intent.putExtra("arg_block_start", settings.blockStart);
            intent.putExtra("arg_block_end", settings.blockEnd);
            // All six settings travel back as extras before the screen
            // finishes.
            activity.setResult(Activity.RESULT_OK, intent);
            ((PushSettingActivity) this.target).finish();
        } else {
            // throw null raises a NullPointerException, so an unknown kind fails on its first
            // value.
            throw null;
        }
    }

    /**
     * Stores both arguments without checks; nothing is cast until onChanged runs.
     */
    public PushSettingObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
