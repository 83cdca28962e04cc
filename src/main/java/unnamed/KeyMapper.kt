package unnamed

/** A selected entry's user id (for the member list of a new feed group). */
object KeyMapper : (KeyedLabel) -> Long {
    override fun invoke(label: KeyedLabel): Long = label.key
}
