/*
 * Static helpers for the screens: dp-to-pixel conversion, list scrolling, text emptiness and
 * length checks, group-name checks, byte-size formatting, file and image sizes, extensions and
 * MIME types, time display, and keyword highlighting. Many public methods only forward to one
 * implementation (isEmpty, isContentComplete, formatSize, calculateTotalSize, getExtension,
 * getMimeType, getFileIconRes, formatTime, highlight), so changing that implementation changes
 * each of its aliases too. The only state is the compiled name pattern, and the private
 * constructor keeps the class from being created.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * View, text and file helpers shared by the screens.
 */
public final class ViewUtils {
    /** Characters a group name may not hold. */
    private static final Pattern INVALID_NAME_CHARS = Pattern.compile("[\\\\/|\"<>]");

    private ViewUtils() {
    }

    /**
     * Widens to float so that both overloads round the same way.
     */
    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the screen density and rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks the height up by name in the platform's resources; when no such resource exists
        // the id is 0 and the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setVisibility(View view, int visibility) {
        // Null views are ignored, and the visibility is set only when it changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Stops a running fling. */
    public static void stopScroll(AbsListView listView) {
        listView.smoothScrollBy(0, 0);
    }

    public static void scrollToTop(AbsListView listView) {
        listView.setSelection(0);
    }

    public static void resetListView(AbsListView listView) {
        // Stops scrolling before jumping to the top, so a running fling does not keep moving the
        // list after the jump.
        stopScroll(listView);
        scrollToTop(listView);
    }

    public static boolean isEmpty(CharSequence text) {
        // Null and zero-length text count as empty; text made only of spaces does not.
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean hasText(CharSequence text) {
        return !isEmpty(text);
    }

    /** True when the content holds its whole length, false when the server sent it cut short. */
    public static boolean isContentComplete(CharSequence content, long length) {
        // Null content counts as length 0. For example, "abc" with length 5 gives 3 >= 5, which is
        // false.
        return (content == null ? 0 : content.length()) >= length;
    }

    public static boolean isWithinLength(CharSequence content, long length) {
        return isContentComplete(content, length);
    }

    /** A name of the given length that is not blank and holds none of \ / | " < >. */
    public static boolean isValidName(String name, int length) {
        // length only has to be positive. After trimming, the name must keep at least one
        // character, and find rejects a forbidden character anywhere in the name.
        return name != null && length > 0 && name.trim().length() > 0
                && !INVALID_NAME_CHARS.matcher(name).find();
    }

    // ---- sizes ----

    public static String formatSize(long bytes) {
        // Below 1024 bytes the exact count is shown; 512 gives "512 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Divides at least once, then keeps dividing while the value is 1024 or more, stopping at
        // TB. For example, 1,572,864 bytes becomes 1536 KB and then 1.5 MB.
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        // The pattern groups thousands and keeps at most one decimal; separators follow the
        // default locale.
        return new DecimalFormat("#,##0.#").format(value) + " " + units[unit];
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    public static long getTotalSize(List<FileInfo> files) {
        // A null list totals 0; each file's stored size is added.
        long total = 0;
        if (files != null) {
            for (FileInfo file : files) {
                total += file.size;
            }
        }
        return total;
    }

    /** The summed length of the local files at the given paths; missing files count 0. */
    public static long calculateTotalSize(List<String> paths) {
        long total = 0;
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    // Null paths are skipped, and File.length() gives 0 for a file that does not
                    // exist.
                    total += new File(path).length();
                }
            }
        }
        return total;
    }

    public static long getTotalFileSize(List<String> paths) {
        return calculateTotalSize(paths);
    }

    /** Width and height of the image file, read without decoding its pixels. */
    public static Size readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing file or one that cannot be decoded leaves the sizes non-positive, which throws
        // instead of returning an empty size.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        return new Size(options.outWidth, options.outHeight);
    }

    // ---- file names and types ----

    /** The part after the last dot, lower case; "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        // The slash check keeps a dot in a folder name from counting: "a.dir/file" gives "",
        // "photo.JPG" gives "jpg", and "name." gives "".
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        if (dot < 0 || dot < slash || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileExtension(String name) {
        return getExtension(name);
    }

    public static String extensionOf(String name) {
        return getExtension(name);
    }

    /** The MIME type for an extension or a file name; null when unknown. */
    public static String getMimeType(String extensionOrName) {
        if (extensionOrName == null) {
            return null;
        }
        // Input containing a dot is treated as a file name and cut to its extension; input without
        // one is used as the extension itself, so "PDF" and "doc.pdf" both look up "pdf".
        String ext = extensionOrName.indexOf('.') >= 0 ? getExtension(extensionOrName)
                : extensionOrName.toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static String mimeTypeOf(String extension) {
        return getMimeType(extension);
    }

    public static String guessMimeType(String path) {
        // Unlike getMimeType, this always cuts to the extension, so a bare "pdf" with no dot
        // becomes an empty extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
    }

    /** The icon shown for a file that has no thumbnail. */
    public static int getFileIconRes(Context context, String name) {
        // Every name gets the same drawable.
        return R.drawable.file_none;
    }

    public static int getFileIconResource(Context context, String name) {
        return getFileIconRes(context, name);
    }

    // ---- times ----

    /** Today's times show the time of day, older ones the date. */
    public static String formatTime(Context context, Date date) {
        // Today is judged in the device's time zone; the time and date formats follow the user's
        // locale and 12/24-hour setting.
        if (DateUtils.isToday(date.getTime())) {
            return DateFormat.getTimeFormat(context).format(date);
        }
        return DateFormat.getDateFormat(context).format(date);
    }

    public static String formatFeedTime(Context context, Date date) {
        return formatTime(context, date);
    }

    // ---- keyword highlight ----

    /**
     * Colours every case-insensitive match of keyword in text with the theme's primary colour.
     * A Spannable text is marked in place and returned; any other text is copied first.
     */
    public static CharSequence highlight(Context context, CharSequence text, String keyword) {
        // Null text gives an empty string.
        if (text == null) {
            return "";
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // A null or empty keyword returns the text without marks, still as a Spannable.
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        TypedValue value = new TypedValue();
        // Resolves colorPrimary through any references to the colour value that each span uses.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        // Both texts are lower-cased with the root locale so matching ignores case. Match indexes
        // are then applied to the original text, which assumes lower-casing keeps its length.
        String lower = text.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        // The search resumes after each match, so matches never overlap: keyword "aa" in "aaaa"
        // marks 0 to 2 and 2 to 4.
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            spannable.setSpan(new ForegroundColorSpan(value.data), at, at + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static CharSequence highlightKeyword(Context context, CharSequence text, String keyword) {
        return highlight(context, text, keyword);
    }

    public static CharSequence highlightText(Context context, CharSequence text, String keyword) {
        return highlight(context, text, keyword);
    }

    public static CharSequence getHighlightedString(Context context, CharSequence text, String keyword) {
        return highlight(context, text, keyword);
    }

    public static CharSequence buildHighlightedText(Context context, CharSequence text, String keyword) {
        return highlight(context, text, keyword);
    }
}
