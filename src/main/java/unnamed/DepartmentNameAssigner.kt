/*
 * RxJava mapping step that sets notes on organization entries in place. When showNotes is on,
 * noticeResolver turns the list into a note map. Each UserInfo's department, or each
 * DepartmentInfo, then takes its note from that map.
 */
package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import java.util.ArrayList
import io.reactivex.functions.Function

class DepartmentNameAssigner<T, R>(private val viewModel: SelectUserViewModel) : Function<T, R> {
    override fun apply(o: T): R {
        val list = o as ArrayList<OrganizationElement>
        // With showNotes off the map is empty, so every note is set to null and earlier notes are
        // cleared.
        val map = if (viewModel.showNotes) viewModel.noticeResolver.resolve(list) else emptyMap()
        for (zk in list) {
            if (zk is UserInfo) {
                zk.department?.note = map[zk]
                continue
            }
            if (zk is DepartmentInfo) zk.note = map[zk]
        }
        // The same list is returned, cast unchecked to R.
        return list as R
    }
}
