package unnamed

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import android.widget.NumberPicker

/**
 * Wraps a NumberPicker with displayed values and a value change listener
 */
class NumberPickerHelper(val picker: NumberPicker) {
    /**
     * Listener for value changes
     */
    private var listener: ((oldVal: Int, newVal: Int) -> Unit)? = null

    /**
     * Holding track of current selected value
     */
    private var currentValue = 0

    /**
     * Filter to preserve the empty input
     */
    class NullSafeFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int,
                            end: Int, dest: Spanned?,
                            dstart: Int, dend: Int): CharSequence {
            // Preserve empty input
            return source ?: ""
        }
    }

    init {
        // Apply the new filter
        (picker.getChildAt(0) as? EditText)?.apply {
            // Replaces the existing filters, so typed text passes through unchanged; skipped if
            // the first child is not an EditText.
            filters = arrayOf(NullSafeFilter())
        }
    }

    /**
     * Updates the min, max, and value of the picker
     */
    fun setValues(min: Int, max: Int, values: List<String>) {
        picker.apply {
            // Cleared before the range changes, so the old array never has to cover the new range.
            displayedValues = null
            minValue = min
            maxValue = max
            // Needs at least max - min + 1 entries; for example min 1 and max 12 need 12.
            displayedValues = values.toTypedArray()
            // Save current position
            if (value != currentValue) {
                val oldValue = currentValue
                currentValue = value
                listener?.invoke(oldValue, value)
            }
        }
    }

    /**
     * Configures the NumberPicker's behavior
     */
    fun configureWheel() {
        picker.apply {
            // The wheel stops at min and max instead of wrapping around.
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }
    }

    /**
     * Sets the value change listener
     */
    fun setValueChangedListener(listener: (oldVal: Int, newVal: Int) -> Unit) {
        this.listener = listener
        // currentValue follows user scrolls so setValues can detect clamped changes.
        picker.setOnValueChangedListener { _, oldVal, newVal ->
            currentValue = newVal
            this.listener?.invoke(oldVal, newVal)
        }
    }
}
