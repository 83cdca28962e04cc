/*
 * Describes text as a formatted string resource, a literal, or a generator function. Resolved text
 * is cached in the shared text field.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes

sealed class TextSpec {
    @JvmField
    var text: CharSequence ?= null

    class FormattedTextSpec(
        @StringRes resId: Int,
        vararg formatArgs: Any
    ) : TextSpec() {
        @JvmField
        var resId: Int? = resId

        @JvmField
        var formatArgs: Array<out Any>? = formatArgs

        fun resolve(context: Context): CharSequence {
            // The first call formats and caches the text, then clears resId and formatArgs. Later
            // calls return the cache even for another Context.
            return text ?: resId!!.let { context.getString(it) }.format(*formatArgs!!).also {
                text = it
                resId = null
                formatArgs = null
            }
        }
    }

    class LiteralTextSpec(text: String) : TextSpec() {
        init {
            this.text = text
        }

        /**
         * init sets text, so this assertion holds unless text is later reassigned to null.
         */
        fun getText(): CharSequence {
            return text!!
        }
    }

    class LazyTextSpec(
        generateFunc: Function1<Context, CharSequence>
    ) : TextSpec() {
        @JvmField
        var generator: Function1<Context, CharSequence>? = generateFunc

        fun resolve(context: Context): CharSequence {
            // The generator runs only until a result is cached; the generator itself is kept.
            return text ?: run {
                generator!!.invoke(context).also {
                    text = it
                }
            }
        }
    }
}
