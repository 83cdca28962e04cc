/*
 * Checks how BirthdayUtils splits a birthday text into year, month and day and formats it for the
 * current locale.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

// The profile screen shows a user's birthday from the server's "yyyy-M-d" or "M-d" text.
class BirthdayUtilsTest {

    @Test
    fun partsAreRightAlignedAndZeroOrTextRejects() {
        assertArrayEquals(intArrayOf(1990, 5, 7), BirthdayUtils.parseBirthdayParts("1990-5-7"))
        // A two-part text fills from the right, leaving the year 0.
        assertArrayEquals(intArrayOf(0, 5, 7), BirthdayUtils.parseBirthdayParts("5-7"))
        // A zero month rejects the whole text, not just that part.
        assertNull(BirthdayUtils.parseBirthdayParts("1990-0-7"))
        assertNull(BirthdayUtils.parseBirthdayParts("May-7"))
        assertNull(BirthdayUtils.parseBirthdayParts("1-2-3-4"))
    }

    @Test
    fun koreanFormatDropsMissingOrUnwantedYear() {
        val saved = Locale.getDefault()
        try {
            // Formatting follows the default locale, restored in finally so later tests keep their
            // own.
            Locale.setDefault(Locale.KOREAN)
            assertEquals("1990년 5월 7일", BirthdayUtils.formatBirthday("1990-5-7", true))
            assertEquals("5월 7일", BirthdayUtils.formatBirthday("1990-5-7", false))
            // "5-7" has year 0, so no year is shown even when one is asked for.
            assertEquals("5월 7일", BirthdayUtils.formatBirthday("5-7", true))
            assertEquals("", BirthdayUtils.formatBirthday("bad", true))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
