package unnamed

/** Text checks of the vote editor: phone(text) is true for a title with nothing but blanks (or none). */
object Text {
    @JvmStatic
    fun phone(text: CharSequence?): Boolean = text.isNullOrBlank()
}
