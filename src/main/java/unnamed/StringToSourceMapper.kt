package unnamed

class StringToSourceMapper(
    private val source: NoteListFormatter.HtmlMarkupData
) : Function<String, ValuePair<NoteListFormatter.HtmlMarkupData, String>> {
    /**
     * Pairs every incoming string with the same fixed source markup data.
     */
    override fun apply(t: String): ValuePair<NoteListFormatter.HtmlMarkupData, String> {
        return ValuePair(source, t)
    }
}
