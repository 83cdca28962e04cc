/*
 * Three levels, each carrying a lowercase description string; isWarn is true for WARN alone.
 */
package unnamed

enum class StrictnessLevel(val description: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    fun isWarn(): Boolean {
        return this == StrictnessLevel.WARN
    }

}
