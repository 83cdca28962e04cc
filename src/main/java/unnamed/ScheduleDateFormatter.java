/*
 * Builds a schedule's start-to-end label for a Context: the format number picks the date patterns
 * and the template string resource, both read from that context's resources, and the two formatted
 * dates fill the template in start, end order. start and end must be LocalDateTime values.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

public final class ScheduleDateFormatter extends Lambda<String> implements Function1<Context, String> {
    public final Object end;
    public final Object start;
    public final int format;

    public ScheduleDateFormatter(int n, Object start, Object end) {
        super(1);
        this.format = n;
        this.start = start;
        this.end = end;
    }

    @Override
    public final String invoke(Context o) {
        // Cases 0 and 1 format both ends with one pattern, while cases 2 and 3 use the full
        // date-time pattern for the start and a different pattern for the end; any other value
        // throws a NullPointerException.
        switch (format) {
            case 0: {
                Context this_format = (Context) o;
                // ofPattern throws IllegalArgumentException if the resource holds an invalid
                // pattern, and every call parses the pattern again.
                DateTimeFormatter ofPattern0 = DateTimeFormatter.ofPattern(this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_detail_date_yyyy_mm_dd_e));
                String string0 = this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_date_format3);
                // Copying to length 2 keeps both values, so the template gets start as its first
                // argument and end as its second.
                String format0 = java.lang.String.format(string0, Arrays.copyOf(new Object[]{((LocalDateTime) start).format(ofPattern0).toString(), ((LocalDateTime) end).format(ofPattern0).toString()}, 2));
                return format0;
            }
            case 1: {
                Context this_format = (Context) o;
                DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern(this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd));
                // Unlike the other cases, this one uses the second template resource.
                String string = this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_date_format2);
                String format = java.lang.String.format(string, Arrays.copyOf(new Object[]{((LocalDateTime) start).format(ofPattern).toString(), ((LocalDateTime) end).format(ofPattern).toString()}, 2));
                return format;
            }
            case 2: {
                Context this_format = (Context) o;
                DateTimeFormatter ofPattern3 = DateTimeFormatter.ofPattern(this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd));
                // Start and end use different patterns here, so the two ends are rendered
                // differently.
                DateTimeFormatter ofPattern4 = DateTimeFormatter.ofPattern(this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_detail_date_hhdd));
                String string2 = this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_date_format3);
                String format2 = java.lang.String.format(string2, Arrays.copyOf(new Object[]{((LocalDateTime) start).format(ofPattern3).toString(), ((LocalDateTime) end).format(ofPattern4).toString()}, 2));
                return format2;
            }
            case 3: {
                Context this_format = (Context) o;
                DateTimeFormatter ofPattern5 = DateTimeFormatter.ofPattern(this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_detail_date_yyyy_mm_dd_e_a_hhdd));
                DateTimeFormatter ofPattern6 = DateTimeFormatter.ofPattern(this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_detail_date_a_hhdd));
                String string3 = this_format.getString(com.peltavex.teamup.rnc.R.string.schedule_date_format3);
                String format3 = java.lang.String.format(string3, Arrays.copyOf(new Object[]{((LocalDateTime) start).format(ofPattern5).toString(), ((LocalDateTime) end).format(ofPattern6).toString()}, 2));
                return format3;
            }
            default:
                throw null;
        }
    }
}
