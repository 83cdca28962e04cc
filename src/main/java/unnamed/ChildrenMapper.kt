/*
 * Adapts OrganogramRepositoryHelper's list operations to an RxJava Function, so one class can
 * serve streams of different declared types through unchecked casts.
 */
package unnamed

import io.reactivex.functions.Function

/** [kind] 가 0 이면 사용자만 정렬해서, 1 이면 보이는 부서만 남겨서 보낸다. */
class ChildrenMapper<T, R>(
    val kind: Int,
    val helper: Any
) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = when (kind) {
        0 -> {
            // Only the List type is checked at runtime here; the types of its elements are not.
            val c = t as List<OrganizationElement>
            (helper as OrganogramRepositoryHelper).sortedUsers(c) as R
        }
        1 -> {
            val orig = t as List<OrganizationElement>
            (helper as OrganogramRepositoryHelper).filterVisibleDepartments(orig) as R
        }
        else -> { throw NullPointerException() }
    }
}
