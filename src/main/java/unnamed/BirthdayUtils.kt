/*
 * Splits dash-separated birthday text into year, month and day and formats it as a date. Korean
 * locales use a fixed pattern that can leave out the year, and other locales use the locale's long
 * date style.
 */
package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object BirthdayUtils {

    /**
     * Returns null for empty text, for a segment that is zero or not a number, or for more than
     * three segments. For example, "03-15" gives [0, 3, 15].
     */
    fun parseBirthdayParts(birthday: String): IntArray? {
        return try {
            val parts = IntArray(3)
            var index = 0
            val segments = birthday.split(*arrayOf("-"), ignoreCase = false, limit = 0)
            // Parts are right-aligned, so a birthday without a year leaves parts[0] at 0
            segments.forEach {
                val value = it.toInt()
                if (value == 0) return null
                parts[3 - (segments.size - index)] = value
                index++
            }
            parts
        } catch (e: Exception) { null }
    }

    fun formatBirthday(birthday: String, includeYear: Boolean): String {
        val dateParts = parseBirthdayParts(birthday)
        return if (dateParts != null) {
            // Calendar months are zero-based, hence the minus one. A birthday without a year sets
            // year 0 here.
            val calendar = Calendar.getInstance().apply { set(dateParts[0], dateParts[1] - 1, dateParts[2]) }

            val dateFormat: DateFormat
            dateFormat = if (Locale.getDefault().language.equals(Locale.KOREAN.language, ignoreCase = true)) {
                val option = if (includeYear && dateParts[0] != 0) "yyyy년 M월 d일" else "M월 d일"
                SimpleDateFormat(option, Locale.KOREAN)
            } else {
                val simpleApiDateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                simpleApiDateFormat
            }
            dateFormat.format(calendar.time)
        } else ""
    }
}
