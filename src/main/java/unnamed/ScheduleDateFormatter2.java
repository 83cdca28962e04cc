/*
 * Kotlin one-argument function object that turns a start and end LocalDateTime into a range string
 * for a given Context. The kind chosen at construction picks which resource patterns format each
 * end. Kinds 0 and 1 use one pattern for both ends, while kinds 2 and 3 use a fuller pattern for
 * the start and a shorter one for the end. The two formatted values are then placed into a
 * template resource, with start first and end second.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.peltavex.teamup.rnc.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

public final class ScheduleDateFormatter2 extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; only 0 through 3 are handled.
     */
    public final int kind;

    /**
     * start and end must be LocalDateTime values, because every branch casts them.
     */
    public final Object start;

    public final Object end;

    @Override
    public final Object invoke(Object obj) {
        DateTimeFormatter ofPattern;
        switch (this.kind) {
            // Both ends use the schedule_detail_date_yyyy_mm_dd_e pattern and fill the
            // schedule_date_format3 template.
            case 0:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "$receiver");
                // The pattern is read from the Context's resources and parsed on every invoke; a
                // malformed pattern string makes ofPattern throw IllegalArgumentException.
                ofPattern = DateTimeFormatter.ofPattern(context.getString(R.string.schedule_detail_date_yyyy_mm_dd_e));
                String string = context.getString(R.string.schedule_date_format3);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.schedule_date_format3)");
                // Arrays.copyOf with length 2 keeps the two-element array unchanged, so the
                // template gets start as its first argument and end as its second; toString on the
                // formatted String returns the same text.
                return String.format(string, Arrays.copyOf(new Object[] {((LocalDateTime) this.start).format(ofPattern).toString(), ((LocalDateTime) this.end).format(ofPattern).toString()}, 2));
            // Same as kind 0, except it uses the schedule_detail_date_yyyy_mm_dd_e_a_hhdd pattern
            // and the schedule_date_format2 template.
            case 1:
                Context context2 = (Context) obj;
                Intrinsics.checkNotNullParameter(context2, "$receiver");
                ofPattern = DateTimeFormatter.ofPattern(context2.getString(R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd));
                String string2 = context2.getString(R.string.schedule_date_format2);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.schedule_date_format2)");
                return String.format(string2, Arrays.copyOf(new Object[] {((LocalDateTime) this.start).format(ofPattern).toString(), ((LocalDateTime) this.end).format(ofPattern).toString()}, 2));
            // The start uses the schedule_detail_date_yyyy_mm_dd_e_a_hhdd pattern and the end uses
            // only schedule_detail_date_hhdd; both then fill schedule_date_format3.
            case 2:
                Context context3 = (Context) obj;
                Intrinsics.checkNotNullParameter(context3, "$receiver");
                DateTimeFormatter ofPattern2 = DateTimeFormatter.ofPattern(context3.getString(R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd));
                DateTimeFormatter ofPattern3 = DateTimeFormatter.ofPattern(context3.getString(R.string.schedule_detail_date_hhdd));
                String string3 = context3.getString(R.string.schedule_date_format3);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.schedule_date_format3)");
                return String.format(string3, Arrays.copyOf(new Object[] {((LocalDateTime) this.start).format(ofPattern2).toString(), ((LocalDateTime) this.end).format(ofPattern3).toString()}, 2));
            // Like kind 2, except the end pattern is schedule_detail_date_a_hhdd.
            case 3:
                Context context4 = (Context) obj;
                Intrinsics.checkNotNullParameter(context4, "$receiver");
                DateTimeFormatter ofPattern4 = DateTimeFormatter.ofPattern(context4.getString(R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd));
                DateTimeFormatter ofPattern5 = DateTimeFormatter.ofPattern(context4.getString(R.string.schedule_detail_date_a_hhdd));
                String string4 = context4.getString(R.string.schedule_date_format3);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.schedule_date_format3)");
                return String.format(string4, Arrays.copyOf(new Object[] {((LocalDateTime) this.start).format(ofPattern4).toString(), ((LocalDateTime) this.end).format(ofPattern5).toString()}, 2));
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    /**
     * super(1) declares this function's arity as one argument.
     */
    public ScheduleDateFormatter2(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.start = obj;
        this.end = obj2;
    }
}
