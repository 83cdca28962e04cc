/*
 * Prints the held text wrapped in angle brackets, so "abc" becomes <abc>.
 */
package unnamed

class BracketedText(val text: String) {
    override fun toString(): String {
        return StringUtils.builderOf('<').append(text).append('>').toString()
    }
}
