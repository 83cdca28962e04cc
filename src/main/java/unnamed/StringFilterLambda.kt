/*
 * Predicate that passes a string if the presenter's contract accepts it.
 */
package unnamed

class StringFilterLambda(val owner: NoteDetailPresenter): (String) -> Boolean {

            override fun invoke(string: String): Boolean {
                return owner.contract.accepts(string)
            }

    }
