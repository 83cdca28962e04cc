/*
 * Converts bot buttons of two formats into chat button items, returning null when the type is
 * missing or unknown. Labels in the second format can be shortened first.
 */
package unnamed

import com.peltavex.teamup.data.model.extra.v1.BotButtonV1
import com.peltavex.teamup.data.model.extra.v2.BotButtonV2

class ButtonMapper {
    // lengths of button text that are shown without truncation
    val messageChannel = 0 until 30

    fun mapButtonV1(button: BotButtonV1): ChatButtonBase? {
        return when (button.type ?: return null) {
            "text" ->  ButtonResponseItem(code = 1, title = null, buttonText = button.text, responseText = button.text)
            "url" -> { ChatLinkButtonItem(buttonLabel = button.text, linkUrl = button.url ?: "") }

            else -> null
        }
    }

    fun mapButtonV2(button: BotButtonV2, truncate: Boolean): ChatButtonBase? {
        val buttonText = if (truncate) {
            val lines: List<String> = button.buttonText.split("\r", "\n", "\r\n")
            when {
                lines.size > 1 -> {
                    // With several lines, only the first is kept and "..." is always added. A
                    // first line of 45 characters becomes its first 30 characters plus "...".
                    val line = (lines[0]).takeIf { it.length in messageChannel } ?: (lines[0].substring(messageChannel))
                     line + "..."
                }
                // A single-line label of 35 characters becomes its first 30 characters plus "...",
                // and a shorter one passes through unchanged.
                button.buttonText.length !in messageChannel -> "${button.buttonText.substring(messageChannel)}..."
                else -> button.buttonText
            }
        } else button.buttonText

        // Code 2 marks this format, against 1 for the first. Text buttons here take the button id
        // as title and a reply text separate from the label.
        return when (button.type ?: return null) {
            "text" -> ButtonResponseItem(code = 2, title = button.id, buttonText = buttonText, responseText = button.responseText)
            "url" -> { ChatLinkButtonItem(buttonLabel = buttonText, linkUrl = button.url ?: "") }

            else -> null
        }
    }
}
