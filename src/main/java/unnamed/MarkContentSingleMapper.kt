package unnamed

class MarkContentSingleMapper<T, R>(
  private val markRepository: NoteListFormatter,
  private val item: NoteDetail
) : mk4<Any?, Any?> {

  override fun apply(
    it: Any?
  ): Any? {
    // The pair must hold the markup data in b and the content string in e, or the cast throws.
    val pair = it as uy4<*, *>
    val mark = pair.b as NoteListFormatter.HtmlMarkupData
    val content = pair.e as String
    return mj4.q(
        MarkContentCallable(
            markRepository,
            content,
            mark,
            item.title
        )
    )
  }
}
