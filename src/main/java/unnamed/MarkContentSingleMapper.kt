package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function
import unnamed.MarkCallable as MarkContentCallable

class MarkContentSingleMapper<T, R>(
  private val markRepository: NoteListFormatter,
  private val item: NoteDetail
) : Function<Any?, Any?> {

  override fun apply(
    it: Any?
  ): Any? {
    // The pair must hold the markup data in first and the content string in second, or the cast throws.
    val pair = it as Pair<*, *>
    val mark = pair.first as NoteListFormatter.HtmlMarkupData
    val content = pair.second as String
    return Single.fromCallable(
        MarkContentCallable(
            markRepository,
            content,
            mark,
            item.title
        )
    )
  }
}
