/*
 * The units a repeat can step by, either days or weeks.
 */
package unnamed

enum class RepeatUnit {
    DAY, WEEK
}
