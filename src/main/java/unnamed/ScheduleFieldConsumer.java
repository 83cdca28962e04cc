/*
 * Rx consumer that writes an incoming string into one field of the schedule posting screen, chosen
 * by type: 0 title, 1 place, 2 users label, 3 description.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatEditText;
import kotlin.jvm.internal.Intrinsics;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity;
import io.reactivex.functions.Consumer;

public final class ScheduleFieldConsumer<T> implements Consumer {
    /**
     * Selects the target field; any value outside 0 to 3 makes accept throw a
     * NullPointerException.
     */
    public final int type;
    public final Object owner;

    public ScheduleFieldConsumer(int type, Object paramObject) {
        this.type = type;
        this.owner = paramObject;
    }

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            default: throw null;
            case 0:
                String title = (String) object;
                EditText scheduleTitle = ((PostScheduleActivity) this.owner).getBinding().scheduleTitle;
                Intrinsics.checkNotNullExpressionValue(scheduleTitle, "binding.scheduleTitle");
                // Skips setText when the field already holds the value, since setText would reset
                // the cursor and fire the text watchers again.
                if (Intrinsics.areEqual(scheduleTitle.getText().toString(), title)) return;
                ((PostScheduleActivity) this.owner).getBinding().scheduleTitle.setText((CharSequence)title);
                return;
            case 1:
                String start = (String) object;
                EditText start1 = ((PostScheduleActivity) this.owner).getBinding().place;
                Intrinsics.checkNotNullExpressionValue(start1, "binding.place");
                // Same unchanged-value check as the title, applied to the place field.
                if (Intrinsics.areEqual(start1.getText().toString(), start)) return;
                ((PostScheduleActivity) this.owner).getBinding().place.setText((CharSequence)start);
                return;
            case 2:
                String users = (String) object;
                TextView users1 = ((PostScheduleActivity) this.owner).getBinding().users;
                Intrinsics.checkNotNullExpressionValue(users1, "binding.users");
                // The users label is a plain TextView, so it is overwritten without any
                // comparison.
                users1.setText((CharSequence)users);
                return;
            case 3:
                String description = (String) object;
                AppCompatEditText description1 = ((PostScheduleActivity) this.owner).getBinding().description;
                Intrinsics.checkNotNullExpressionValue(description1, "binding.description");
                // String.valueOf turns a null getText result into the text "null" instead of
                // throwing.
                if (Intrinsics.areEqual(String.valueOf(description1.getText()), description)) return;
                ((PostScheduleActivity) this.owner).getBinding().description.setText((CharSequence)description);
                return;
        }


    }
}
