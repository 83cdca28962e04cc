/*
 * Three-valued choice whose ordinals follow the declared order ALL_MONTHS, FIRST_MONTH, NONE.
 */
package unnamed

enum class MonthlyRecurrence {
    ALL_MONTHS, FIRST_MONTH, NONE
}
