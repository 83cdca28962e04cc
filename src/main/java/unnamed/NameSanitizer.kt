/*
 * Replaces every character that is not a letter or digit with an underscore, e.g. "a b!" becomes
 * "a_b_".
 */
package unnamed

object NameSanitizer {
    private val nonAlphanumericRegex = "[^\\p{L}\\p{Digit}]".toRegex()

    fun sanitize(name: String) = name.replace(nonAlphanumericRegex, "_")
}
