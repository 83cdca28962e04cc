/*
 * Returns the first ReactiveScope fragment found under the Kotlin package name; first() throws if
 * there is none.
 */
package unnamed

object FirstPackageFragmentFinder : (ClassifierScope2) -> ReactiveScope {

    override fun invoke(module: ClassifierScope2): ReactiveScope {
        return module.findClassifier(KotlinPackageNames.KOTLIN_FQ_NAME).fragments().filterIsInstance<ReactiveScope>().first()
    }
}
