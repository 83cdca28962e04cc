/*
 * Exposes a Matcher's current match: getValue returns the whole matched text, and b builds a list
 * once that reads each group from the matcher on every access.
 */
package unnamed

import java.util.regex.Matcher

class RegexMatchResult(val matcher: Matcher, input: CharSequence) : rx5 {

    var groups: List<String>? = null

    override fun a(): rx5.a {
        return rx5.a(this)
    }

    override fun b(): List<String> {

        if (groups == null) {
            groups = object : fz4<String>() {
                // Group count plus one includes group 0, the whole match; for example, (a)(b)?
                // gives 3 entries, and on input a entry 2 is an empty string because get maps an
                // unmatched group's null.
                override fun b(): Int = matcher.groupCount() + 1

                override fun contains(element: String): Boolean = super.contains(element)

                override fun get(index: Int): String {
                    return matcher.group(index) ?: ""
                }

                override fun indexOf(element: String): Int = super.indexOf(element)

                override fun lastIndexOf(element: String): Int = super.lastIndexOf(element)
            }
        }

        return groups!!
    }

    override fun getValue(): String {
        return matcher.group()
    }
}
