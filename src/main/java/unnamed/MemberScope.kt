/*
 * Declares name-based lookups of functions and classifiers; the nested empty scope returns empty
 * collections and a null classifier for every query.
 */
package unnamed

interface MemberScope {

    object EmptyMemberScope : MemberScope {

        override fun getFunctionNames(): Set<pk5> = emptySet()

        override fun getClassNames(): Set<pk5> = emptySet()

        override fun getContributedFunctions(name: pk5): Collection<eg5> = emptyList()

        override fun getContributedClassifier(name: pk5): bg5? = null
    }

    fun getFunctionNames(): Set<pk5>

    fun getClassNames(): Set<pk5>

    fun getContributedFunctions(name: pk5): Collection<eg5>

    fun getContributedClassifier(name: pk5): bg5?
}
