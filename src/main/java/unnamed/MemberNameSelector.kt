/*
 * Gives the display name for a user, department or group key from the name of the object it wraps.
 */
package unnamed

object MemberNameSelector: (ItemKey) -> CharSequence {
    override fun invoke(t: ItemKey): CharSequence {
        return when (t) {
            is ItemKey.UserKey -> t.user.name
            is ItemKey.DepartmentKey -> t.department.name
            is ItemKey.GroupKey -> t.group.name
        }
    }
}
