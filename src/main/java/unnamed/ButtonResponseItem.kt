/*
 * A chat button that also carries a code, optional title and response text.
 */
package unnamed

class ButtonResponseItem(val code: Int,
                         val title: String?,
                         buttonText: String,
                         val responseText: String): ChatButtonBase(buttonText) {


}
