/*
 * Returns drawables through the AppCompat resource manager, and color state lists for a Context.
 * From API 23, color state lists come straight from Context.getColorStateList. Below that,
 * loadColorStateList first checks a per-Context SparseArray cache keyed by resource id. On a miss
 * it inflates the resource XML with the Context theme and caches the result together with the
 * current Configuration. Both cache blocks synchronize on cacheLock, while resolving and inflating
 * happen outside it. Plain color values, or XML that fails to inflate, fall back to ContextCompat.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorCompat {
    public static final Object cacheLock = new Object();
    /**
     * One TypedValue per thread, created on first use and reused by every later lookup on that
     * thread.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let an entry go away once its Context is no longer strongly reachable.
     */
    public static final WeakHashMap<Context, SparseArray<CachedColorStates>> colorStateCache = new WeakHashMap<>(0);

    public static class CachedColorStates {
        public final ColorStateList colorStates;
        public final Configuration configuration;

        public CachedColorStates(ColorStateList colorStateList, Configuration configuration) {
            this.colorStates = colorStateList;
            this.configuration = configuration;
        }
    }

    public static Drawable loadDrawable(Context context, int res) {
        return ResourceManagerInternal.get().getDrawable(context, res);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        ColorStateList colorStateList;
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        synchronized (cacheLock) {
            colorStateList = null;
            SparseArray<CachedColorStates> sparseArray = colorStateCache.get(context);
            if (sparseArray != null && sparseArray.size() > 0) {
                CachedColorStates cachedColorStates = sparseArray.get(resId);
                if (cachedColorStates != null) {
                    // An entry only counts while the Configuration it was stored with equals the
                    // current one; otherwise it is dropped and the list is inflated again.
                    if (cachedColorStates.configuration.equals(context.getResources().getConfiguration())) {
                        colorStateList = cachedColorStates.colorStates;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        Resources resources = context.getResources();
        TypedValue typedValue = typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        // plain color values are not parsed as XML
        if (type >= 28 && type <= 31) {
            colorStateList = null;
        } else {
            Resources xmlResources = context.getResources();
            XmlResourceParser xml = xmlResources.getXml(resId);
            try {
                // Any exception from inflation leaves colorStateList null, which skips caching and
                // reaches the ContextCompat fallback.
                colorStateList = ColorStateListInflaterCompat.createFromXml(xmlResources, xml, context.getTheme());
            } catch (Exception ignored) {
            } finally {
                xml.close();
            }
        }
        if (colorStateList != null) {
            synchronized (cacheLock) {
                SparseArray<CachedColorStates> contextCache = colorStateCache.get(context);
                if (contextCache == null) {
                    contextCache = new SparseArray<>();
                    colorStateCache.put(context, contextCache);
                }
                // The lock was released during inflation, so two threads that miss on the same id
                // may both inflate and both append here.
                contextCache.append(resId, new CachedColorStates(colorStateList, context.getResources().getConfiguration()));
            }
            return colorStateList;
        }
        return ContextCompat.getColorStateList(context, resId);
    }
}
