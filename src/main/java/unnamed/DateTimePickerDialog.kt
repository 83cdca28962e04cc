/*
 * Shows a bottom sheet with six NumberPicker wheels for year, month, day, AM/PM, hour and minute,
 * set up from arguments that buildInstance writes into a Bundle. The lazy generator reads those
 * arguments back into a TimeWheelModel holding start, end and the current selection.
 * refreshPickerRanges then narrows each wheel so the selection can only move to values between
 * start and end. onViewCreated sets those ranges before the initial wheel values, attaches
 * index-tagged change and button listeners, and hides wheels or the cancel button according to the
 * pick mode and cancellable flag. The wheel helpers find their views through requireView, so they
 * can only be used while the view exists.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peltavex.teamup.rnc.R
import java.util.Calendar
import java.util.TimeZone

class DateTimePickerDialog : BottomSheetDialogFragment() {

    companion object DateTimePickerFactory {
        private fun now(): Long = System.currentTimeMillis()

        /**
         * Read once, when the companion is first initialised, so any later change of the device
         * default zone is not seen by dialogs that fall back to this value.
         */
        private val DEFAULT_TIME_ZONE: TimeZone = TimeZone.getDefault()
        private val DEFAULT_PICK_MODE = PickMode.DATE_TIME_PICK

        /**
         * Passing null for end, minuteStep or timeZone leaves that key out, so generator falls
         * back to about ten years ahead, a step of 1 and DEFAULT_TIME_ZONE. The key strings
         * written here must match the ones read in generator and onViewCreated exactly.
         */
        fun buildInstance(
            start: Long,
            end: Long?,
            default: Long,
            minuteStep: Int?,
            timeZone: TimeZone? = DEFAULT_TIME_ZONE,
            pickMode: PickMode = DEFAULT_PICK_MODE,
            cancellable: Boolean = true
        ): DateTimePickerDialog {
            val dialog = DateTimePickerDialog().apply {
                arguments = Bundle().apply {
                    putLong("ARG_START_TIME", start)
                    end?.let { putLong("ARG_END_TIME", end) }
                    putLong("ARG_SELECTED_TIME", default)
                    minuteStep?.let { putInt("ARG_MINUTE_UNIT", minuteStep) }
                    timeZone?.let { putSerializable("ARG_TIME_ZONE", timeZone) }
                    putSerializable("ARG_PICK_MODE", pickMode)
                    putBoolean("ARG_CANCELLABLE", cancellable)
                }
            }
            return dialog
        }
    }

    /**
     * Decides only which wheels stay visible in onViewCreated; wheels, ranges and listeners are
     * set up the same way in every mode.
     */
    enum class PickMode {
        DATE_TIME_PICK,
        DATE_PICK,
        TIME_PICK
    }

    /**
     * Built on first access from the arguments present at that moment. Bundle.getLong returns the
     * given default when a key is missing, and the elvis branch covers a fragment with no
     * arguments at all. A value under ARG_TIME_ZONE that is not a TimeZone also falls back to
     * DEFAULT_TIME_ZONE.
     */
    val generator: TimeWheelModel by lazy {
        val start = arguments?.getLong("ARG_START_TIME", now()) ?: now()
        // Without an explicit end the range reaches about ten years ahead
        val end = arguments?.getLong("ARG_END_TIME", System.currentTimeMillis() + 315569520000L)
            ?: (System.currentTimeMillis() + 315569520000L)
        val selected = arguments?.getLong("ARG_SELECTED_TIME", now()) ?: now()
        val minuteStep = arguments?.getInt("ARG_MINUTE_UNIT", 1) ?: 1
        val timeZone = arguments?.getSerializable("ARG_TIME_ZONE") as? TimeZone ?: DEFAULT_TIME_ZONE

        TimeWheelModel(start, end, selected, timeZone, minuteStep)
    }

    /**
     * Each helper is created on first use through requireView, which throws if the fragment has no
     * view yet or its view was destroyed.
     */
    private val year by lazy { NumberPickerHelper(requireView().findViewById(R.id.yearPicker)) }
    private val month by lazy { NumberPickerHelper(requireView().findViewById(R.id.monthPicker)) }
    private val day by lazy { NumberPickerHelper(requireView().findViewById(R.id.dayPicker)) }
    private val noon by lazy { NumberPickerHelper(requireView().findViewById(R.id.noonPicker)) }
    private val hour by lazy { NumberPickerHelper(requireView().findViewById(R.id.hourPicker)) }
    private val minute by lazy { NumberPickerHelper(requireView().findViewById(R.id.minutePicker)) }

    @JvmField
    var listener: TimeSelectionListener? = null

    interface TimeSelectionListener {
        fun isStartAllowed(time: Long): Boolean
        fun isEndAllowed(time: Long): Boolean
    }

    fun setListener(listener: TimeSelectionListener) {
        this.listener = listener
    }

    // Each wheel shows its full range unless the current selection touches the start or end,
    // in which case the range is cut to the values that stay between start and end.
    fun refreshPickerRanges() = with(generator) {
        // The year wheel is never narrowed: it spans every year from start's year to end's year,
        // with wheel values equal to the year numbers and labels their decimal text.
        val yearRange = (start[Calendar.YEAR]..end[Calendar.YEAR])
        year.setValues(yearRange.first, yearRange.last, yearRange.map { "$it" })

        val monthRange = when {
            // The full 0..11 range is used only when hasFieldDifference is true against both start
            // and end. Otherwise months are tried upward for the first whose probe calendar is not
            // before startCal, and downward for the last not after endCal.
            hasFieldDifference(current, start, listOf(Calendar.YEAR)) && hasFieldDifference(current, end, listOf(Calendar.YEAR)) -> {
                TimeWheelModel.TimePack(monthDisplayNames, 0, 11)
            }
            else -> {
                val (currentCal, startCal, endCal) = splitByFields(listOf(Calendar.YEAR, Calendar.MONTH))
                val labels = monthDisplayNames.indices.toList()
                // For example, with start in April (month 3) of the probe's year, months 0 to 2
                // compare lower, so startMonth is 3; if no month passes, the range falls back to
                // 0.
                val startMonth = labels.firstOrNull {
                    // This sets the field on currentCal in place, and each later try overwrites
                    // the same field, so every comparison differs from the split calendar only in
                    // the month.
                    currentCal[Calendar.MONTH] = it
                    currentCal >= startCal
                } ?: 0
                val endMonth = labels.reversed().firstOrNull {
                    currentCal[Calendar.MONTH] = it
                    currentCal <= endCal
                } ?: 11
                TimeWheelModel.TimePack(monthDisplayNames, startMonth, endMonth)
            }
        }
        applyRange(month, monthRange)

        val dayRange = when {
            hasFieldDifference(current, start, listOf(Calendar.YEAR, Calendar.MONTH)) && hasFieldDifference(current, end, listOf(Calendar.YEAR, Calendar.MONTH)) -> {
                // Days run from 1 to the selected month's actual length, such as 28 or 29 for
                // February, and never past 31.
                TimeWheelModel.TimePack(getDayLabels(), 1, current.getActualMaximum(Calendar.DAY_OF_MONTH).coerceAtMost(31))
            }
            else -> {
                val (currentCal, startCal, endCal) = splitByFields(listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH))
                val labels = (1..current.getActualMaximum(Calendar.DAY_OF_MONTH).coerceAtMost(31)).toList()
                // Day labels are day numbers rather than indices, so the fallbacks are the first
                // and last day of the month instead of 0 or 11.
                val startDay = labels.firstOrNull {
                    currentCal[Calendar.DAY_OF_MONTH] = it
                    currentCal >= startCal
                } ?: labels[0]
                val endDay = labels.reversed().firstOrNull {
                    currentCal[Calendar.DAY_OF_MONTH] = it
                    currentCal <= endCal
                } ?: labels[labels.size - 1]
                TimeWheelModel.TimePack(getDayLabels(), startDay, endDay)
            }
        }
        applyRange(day, dayRange)

        val noonRange = when {
            hasFieldDifference(current, start, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH)) &&
                hasFieldDifference(current, end, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH)) -> {
                TimeWheelModel.TimePack(noonDisplayNames, 0, 1)
            }
            else -> {
                val (currentCal, startCal, endCal) = splitByFields(
                    listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM)
                )
                // Calendar.AM is 0 and Calendar.PM is 1, so the noon wheel's index is used
                // directly as the AM_PM field value.
                val labels = noonDisplayNames.indices.toList()
                val startNoon = labels.firstOrNull {
                    currentCal[Calendar.AM_PM] = it
                    currentCal >= startCal
                } ?: 0
                val endNoon = labels.reversed().firstOrNull {
                    currentCal[Calendar.AM_PM] = it
                    currentCal <= endCal
                } ?: 1
                TimeWheelModel.TimePack(noonDisplayNames, startNoon, endNoon)
            }
        }
        applyRange(noon, noonRange)

        val hourRange = when {
            hasFieldDifference(current, start, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM)) &&
                hasFieldDifference(current, end, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM)) -> {
                TimeWheelModel.TimePack(hours, 0, 11)
            }
            else -> {
                val (currentCal, startCal, endCal) = splitByFields(
                    listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM, Calendar.HOUR)
                )
                // Calendar.HOUR is the 0 to 11 hour within the AM_PM half, so the hour wheel's
                // index is set directly as that field.
                val labels = hours.indices.toList()
                val startHour = labels.firstOrNull {
                    currentCal[Calendar.HOUR] = it
                    currentCal >= startCal
                } ?: 0
                val endHour = labels.reversed().firstOrNull {
                    currentCal[Calendar.HOUR] = it
                    currentCal <= endCal
                } ?: 11
                TimeWheelModel.TimePack(hours, startHour, endHour)
            }
        }
        applyRange(hour, hourRange)

        val minuteRange = when {
            hasFieldDifference(current, start, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM, Calendar.HOUR)) &&
                hasFieldDifference(current, end, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM, Calendar.HOUR)) -> {
                TimeWheelModel.TimePack(minutes, 0, minutes.size - 1)
            }
            else -> {
                val (currentCal, startCal, endCal) = splitByFields(
                    listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.AM_PM, Calendar.HOUR, Calendar.MINUTE)
                )
                val labels = minutes.indices.toList()
                val startMinute = labels.firstOrNull {
                    // Wheel index i stands for minute i * minuteStep. With a step of 15 and start
                    // at 10:20 in the selected hour, indices 0 (:00) and 1 (:15) fall before
                    // start, so startMinute is 2 (:30).
                    currentCal[Calendar.MINUTE] = it * minuteStep
                    currentCal >= startCal
                } ?: 0
                val endMinute = labels.reversed().firstOrNull {
                    currentCal[Calendar.MINUTE] = it * minuteStep
                    currentCal <= endCal
                } ?: (labels.size - 1)
                TimeWheelModel.TimePack(minutes, startMinute, endMinute)
            }
        }
        applyRange(minute, minuteRange)
    }

    /**
     * Passes the two ids as the bounds for setValues together with the slice of displayNames from
     * startId to endId inclusive, so displayNames needs at least endId + 1 entries. For a month
     * range of 2..11 the labels passed are entries 2 through 11.
     */
    private fun applyRange(helper: NumberPickerHelper, range: TimeWheelModel.TimePack) {
        val start = range.startId
        val end = range.endId
        helper.setValues(start, end, range.displayNames.subList(start, end + 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The expand is done when the dialog is shown; STATE_EXPANDED opens the sheet fully rather
        // than at its peek height. The !! throws if design_bottom_sheet cannot be found in the
        // dialog.
        dialog.setOnShowListener {
            val sheet: FrameLayout = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)!!

            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.bottom_sheet_date_time_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ranges go in before the initial values because NumberPicker keeps its value within its
        // minimum and maximum.
        refreshPickerRanges()

        year.configureWheel()
        // The number given to each PickerChangeListener matches that wheel's position in the ids
        // read below, from 0 for year to 5 for minute.
        year.setValueChangedListener(PickerChangeListener(0, this))
        month.configureWheel()
        month.setValueChangedListener(PickerChangeListener(1, this))
        day.configureWheel()
        day.setValueChangedListener(PickerChangeListener(2, this))
        noon.configureWheel()
        noon.setValueChangedListener(PickerChangeListener(3, this))
        hour.configureWheel()
        hour.setValueChangedListener(PickerChangeListener(4, this))
        minute.configureWheel()
        minute.setValueChangedListener(PickerChangeListener(5, this))

        // ids holds one wheel value per wheel, in the same 0 to 5 order as the listener indices
        // above.
        val init = generator.getCurrentTime().ids
        year.picker.value = init[0]
        month.picker.value = init[1]
        day.picker.value = init[2]
        noon.picker.value = init[3]
        hour.picker.value = init[4]
        minute.picker.value = init[5]

        // ButtonClickListener gets 0 for confirm and 1 for cancel.
        view.findViewById<Button>(R.id.dateTimeConfirm).setOnClickListener(ButtonClickListener(0, this))
        view.findViewById<Button>(R.id.dateTimeCancel).setOnClickListener(ButtonClickListener(1, this))

        val mode = arguments?.getSerializable("ARG_PICK_MODE") as? PickMode ?: DEFAULT_PICK_MODE

        // Hiding only changes visibility: the hidden wheels keep their values and listeners.
        // DATE_TIME_PICK hides no wheel.
        if (mode == PickMode.DATE_PICK) {
            listOf(
                view.findViewById<NumberPicker>(R.id.noonPicker),
                view.findViewById<NumberPicker>(R.id.hourPicker),
                view.findViewById<NumberPicker>(R.id.minutePicker)
            ).forEach { it.visibility = View.GONE }
        }
        if (mode == PickMode.TIME_PICK) {
            listOf(
                view.findViewById<NumberPicker>(R.id.yearPicker),
                view.findViewById<NumberPicker>(R.id.monthPicker),
                view.findViewById<NumberPicker>(R.id.dayPicker)
            ).forEach { it.visibility = View.GONE }
        }

        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // there are no arguments; buildInstance always writes this key.
        val cancellable = arguments?.getBoolean("ARG_CANCELLABLE") ?: true
        if (!cancellable) {
            val cancel = view.findViewById<Button>(R.id.dateTimeCancel)
            cancel.visibility = View.GONE

            val confirm = view.findViewById<Button>(R.id.dateTimeConfirm)
            (confirm.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // setMargins takes pixels, and assigning layoutParams back makes the button lay
                // out again with the new margins.
                setMargins(40, 60, 40, 60)
                confirm.layoutParams = this
            }
        }
    }
}
