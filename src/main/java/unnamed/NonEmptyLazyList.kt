/*
 * Lazy annotation list whose isEmpty reports false without computing its contents.
 */
package unnamed

class NonEmptyLazyList(storageManager: StorageManager, compute: Function0<List<AnnotationWithTarget>>) : LazyAnnotations(storageManager, compute) {
    override fun isEmpty(): Boolean {
        return false
    }
}
