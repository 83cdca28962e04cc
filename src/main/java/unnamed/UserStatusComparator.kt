package unnamed

import com.peltavex.teamup.api.retrofit.response.UserStatus

/** A team's user statuses in their set order (seq), then by index. */
class UserStatusComparator : Comparator<UserStatus> {
    override fun compare(a: UserStatus, b: UserStatus): Int =
        compareValuesBy(a, b, { it.seq }, { it.index })
}
