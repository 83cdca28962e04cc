package unnamed

import com.peltavex.teamup.data.model.FeedGroupExitCondition
import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel
import io.reactivex.functions.Function

/**
 * 그룹 퇴장 조건 정보를 데이터 레이어와 UI 레이어 사이에서 변경하는 매퍼
 */
internal class ExitConditionMapper<T, R>(
    val viewModel: PublicFeedGroupViewModel,
    val groupId: Long
) : Function<T, R> {
    override fun apply(exitCondition: T): R {
        val condition = exitCondition as FeedGroupExitCondition
        // One retry action is shared by whichever branch is chosen.
        val retryAction = { viewModel.updateMembership(groupId, 0) }
        // The exit action is chosen from the condition flags in this order
        return (when {
            // Being alone takes precedence, so ExitAndDelete wins even when the sub-manager flags
            // are set.
            condition.alone == 1 -> GroupExitAction.ExitAndDelete(retryAction)
            // This is the only branch without a retry action.
            condition.subManagerAvailable == 1 -> GroupExitAction.DesignateNewAdmin
            condition.subManagerState == 2 -> GroupExitAction.AdminGiveUp(retryAction)
            else -> GroupExitAction.Unsubscribe(retryAction)
        }) as R
    }
}
