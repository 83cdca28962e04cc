package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.fasterxml.jackson.core.JsonGenerator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.nightwhistler.htmlspanner.spans.SpanSpan;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * String building, text and small view helpers shared across the app.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- string builders ----

    public static StringBuilder builder(Object start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder builderOf(Object start) {
        return builder(start);
    }

    public static StringBuilder newBuilder(Object start) {
        return builder(start);
    }

    public static StringBuilder newStringBuilder(Object start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(Object start) {
        return builder(start);
    }

    /** start followed by suffix, as a builder to go on with. */
    public static StringBuilder concatBuilder(Object start, Object suffix) {
        return builder(start).append(suffix);
    }

    public static StringBuilder appendLines(Object start, Object suffix) {
        return concatBuilder(start, suffix);
    }

    public static StringBuilder withSuffix(Object start, Object suffix) {
        return concatBuilder(start, suffix);
    }

    /** All parts in order, as one string. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String concatNumber(String prefix, long number) {
        return prefix + number;
    }

    public static String formatCount(String prefix, int count) {
        return prefix + count;
    }

    /** Appends value and end to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String joinParts(StringBuilder builder, Object value, String end) {
        return appendAndBuild(builder, value, end);
    }

    public static String finish(StringBuilder builder, Object value, String end) {
        return appendAndBuild(builder, value, end);
    }

    public static String finishList(StringBuilder builder, Object value, String end) {
        return appendAndBuild(builder, value, end);
    }

    public static String finishWith(StringBuilder builder, Object value, String end) {
        return appendAndBuild(builder, value, end);
    }

    /** The text from index from up to the next delimiter, or to the end when none follows. */
    public static String substringUntil(String text, String delimiter, int from) {
        int end = text.indexOf(delimiter, from);
        return text.substring(from, end < 0 ? text.length() : end);
    }

    public static String readUntil(String text, String delimiter, int from) {
        return substringUntil(text, delimiter, from);
    }

    /** Times in units of multiplier milliseconds (1000 for seconds), formatted by format. */
    public static String formatTime(long time, long multiplier, DateFormat format) {
        return format.format(new Date(time * multiplier));
    }

    /** One step of a 31-based hash: the running result plus the value's hash, times factor. */
    public static int hashCombine(Object value, int result, int factor) {
        return (result + (value != null ? value.hashCode() : 0)) * factor;
    }

    /** (one - fraction) * from + scaledTo: the point between two positions. */
    public static float lerp(float one, float fraction, float from, float scaledTo) {
        return (one - fraction) * from + scaledTo;
    }

    // ---- spans, views, json ----

    /** A new span with the same style as span. */
    public static SpanSpan copySpan(SpanSpan span) {
        SpanSpan copy = new SpanSpan();
        span.copyTo(copy);
        return copy;
    }

    public static View inflate(View context, int layoutRes, ViewGroup root, boolean attach) {
        return LayoutInflater.from(context.getContext()).inflate(layoutRes, root, attach);
    }

    public static ViewPropertyAnimator withDuration(ViewPropertyAnimator animator, long duration) {
        return animator.setDuration(duration);
    }

    /**
     * Writes the field name and opens its array, then hands back the elements for the caller to
     * write; the caller closes the array.
     */
    public static <T> Iterator<T> startArrayField(JsonGenerator generator, String fieldName, Iterable<T> items)
            throws IOException {
        generator.writeFieldName(fieldName);
        generator.writeStartArray();
        return items.iterator();
    }

    // ---- analytics ----

    public static void sendEvent(String category, String action, String label, Tracker tracker) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public static void trackEvent(String category, String action, String label, Tracker tracker) {
        sendEvent(category, action, label, tracker);
    }
}
