package unnamed

import com.peltavex.teamup.data.model.UserInfo

internal class UserNameComparator(private val ascending: Boolean) : Comparator<UserInfo?> {
    /**
     * A null user or null name compares as an empty string, so it sorts first when ascending.
     */
    override fun compare(first: UserInfo?, second: UserInfo?): Int {
        val userName1 = first?.name ?: ""
        val userName2 = second?.name ?: ""
        return if (ascending) userName1.compareTo(userName2) else userName2
            .compareTo(userName1)
    }
}
