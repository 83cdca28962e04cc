/*
 * Holds one text change on a TextView; equality, hash and string form cover all five fields, as in
 * a data class.
 */
package unnamed

import android.widget.TextView

class TextViewTextChangeEvent
(val view: TextView, val text: CharSequence, val start: Int, val before: Int, val count: Int) {
    override fun equals(other: Any?): Boolean =
            if (this === other) true
            else if (other !is TextViewTextChangeEvent) false
            else view == other.view && text == other.text && start == other.start && before == other.before && count == other.count

    // Folds view, text, start, before and count with multiplier 31, so equal events give equal
    // hashes.
    override fun hashCode(): Int = (31 * (31 * (31 * (31 * view.hashCode() + text.hashCode()) + start) + before) + count)

    override fun toString(): String = "TextViewTextChangeEvent(" +
            "view=" + view +
            ", text=" + text +
            ", start=" + start +
            ", before=" + before +
            ", count=" + count +
            ')'
}
