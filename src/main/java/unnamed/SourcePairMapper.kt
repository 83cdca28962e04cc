package unnamed

class SourcePairMapper<T, R>(private val source: NoteDetail) : mk4<T, R> {

    override fun apply(t: T): R {
        // Pairs the fixed NoteDetail with each result. t must be NoteRestoreContentData.
        return Pair(source, t as NoteRestoreContentData) as R
    }
}
