package unnamed

internal interface ClassifierScope : ScopeBase {
    /**
     * The result is nullable, so a lookup may find no classifier.
     */
    fun findClassifier(fileItem: FileItem): SearchableListSource?

    val isEmpty: Boolean
    val classifiers: Collection<SearchableListSource>
}
