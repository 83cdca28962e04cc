/*
 * Observes a Long value and writes it, formatted, into a text view looked up from a
 * BlockNoticeSettingActivity.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.setting.blocknotice.BlockNoticeSettingActivity;

/**
 * kind 0 shows the start time and kind 1 the end time, both formatted with the activity's
 * timeDateFormat. Any other kind throws a NullPointerException.
 */
public final class BlockNoticeTimeConsumer implements Observer<Object> {
    public final int kind;
    /**
     * Typed as Object but cast to BlockNoticeSettingActivity on every change, so any other type
     * fails with ClassCastException at the first update.
     */
    public final Object activity;

    public BlockNoticeTimeConsumer(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i == 0) {
            // A value that is not a Long fails the cast here, and the Long is passed to
            // timeDateFormat as it is.
            Long l2 = (Long) obj;
            TextView textView = (TextView) ((BlockNoticeSettingActivity) this.activity).findCachedView(R.id.start_time_text_view);
            // Throws if the cached view lookup returned null, naming start_time_text_view in the
            // message.
            Intrinsics.checkNotNullExpressionValue(textView, "start_time_text_view");
            textView.setText(((BlockNoticeSettingActivity) this.activity).timeDateFormat.format(l2));
        } else if (i == 1) {
            Long l3 = (Long) obj;
            TextView textView2 = (TextView) ((BlockNoticeSettingActivity) this.activity).findCachedView(R.id.end_time_text_view);
            Intrinsics.checkNotNullExpressionValue(textView2, "end_time_text_view");
            textView2.setText(((BlockNoticeSettingActivity) this.activity).timeDateFormat.format(l3));
        } else {
            throw null;
        }
    }
}
