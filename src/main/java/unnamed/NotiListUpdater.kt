package unnamed

import com.peltavex.teamup.ui.notification.NotiListActivity

/**
 * 리스트에 요소들이 업데이트 되면 실행되는 콜백 함수
 */
class NotiListUpdater(
    private val activity: NotiListActivity
) : (List<NotiItem>) -> Unit {

    override fun invoke(p1: List<NotiItem>) {
        // 기존의 리스트 사이즈를 먼저 기록
        val baseIndex = activity.adapter.itemCount

        // 추가된 리스트에서 받은 요소들을 기존의 리스트에 이어 붙임
        activity.adapter.items.addAll(p1)
        // Example: with 10 existing rows and 5 new ones, positions 10 through 14 are notified.
        activity.adapter.notifyItemRangeInserted(baseIndex, p1.size)
    }

}
