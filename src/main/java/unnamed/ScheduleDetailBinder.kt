package unnamed

import androidx.core.content.ContextCompat

import android.text.TextUtils
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.schedule.detail.ScheduleDetailActivity
import io.reactivex.functions.Consumer

/**
 * 일정 상세 데이터를 바인드하는 바인더 클래스
 */
internal class ScheduleDetailBinder<T>(private val activity: ScheduleDetailActivity) : Consumer<T> {
    override fun accept(t: T) {
        val data = t as ScheduleDetailViewData

        // Creator 프로필 이미지 URL 이 비어 있는 경우
        if (TextUtils.isEmpty(data.creatorProfileImage)) {
            // An empty URL loads the default thumbnail resource directly, with no URL request.
            ImageLoader.g(activity).f()
                .T(R.drawable.colleague_thumb_default)
                .c()
                .Y(AnimationUtils2.b(R.anim.profile_fade_in))
                .N(ProfileImageTarget(activity, ScheduleDetailActivity.bindingOf(activity).headerUserImage))
        }
        // 프로필 이미지 URL 을 설정하는 경우
        else {
            // The URL is passed through resizeImageUrl with 400 before loading.
            ImageLoader.g(activity).f()
                .V(resizeImageUrl(data.creatorProfileImage, 400))
                .u(R.drawable.colleague_thumb_default)
                .j(R.drawable.colleague_thumb_default)
                .c()
                .Y(AnimationUtils2.b(R.anim.profile_fade_in))
                .N(ProfileImageTarget(activity, ScheduleDetailActivity.bindingOf(activity).headerUserImage))
        }
        ScheduleDetailActivity.bindingOf(activity).headerUserName.text = data.creatorName
        ScheduleDetailActivity.bindingOf(activity).scheduleTitle.text = data.title
        ScheduleDetailActivity.bindingOf(activity).schedulePlaceEdit.text = data.place
        (ScheduleDetailActivity.bindingOf(activity).scheduleDate).setViewString(data.date)
        val scheduleInfo = data.scheduleInfo
        // Repeat info is written only when present, so a null leaves the view's earlier text in
        // place.
        if (scheduleInfo != null) {
            (ScheduleDetailActivity.bindingOf(activity).scheduleRepeatInfo).setViewString(scheduleInfo)
        }
        ScheduleDetailActivity.bindingOf(activity).usersEdit.text = data.attendees
        // Participant list 버튼을 핸들링하는 클릭 리스너
        ScheduleDetailActivity.bindingOf(activity).usersEdit.setOnClickListener { v ->
            with(ScheduleDetailActivity.viewModelOf(activity)) {
                // State is read at click time, not at bind time, so the latest participants are
                // sent.
                val scheduleDetail = scheduleDetailState
                val participants = scheduleDetail.users
                // Without a users list the click does nothing.
                if (participants != null) {
                    scheduleEvent.k(ScheduleEvent.SelectUsers(
                        scheduleDetail.scheduleId,
                        participants.map { it.userId }))
                }
            }
        }
        // The description is set before the final call processes that same view's text.
        ScheduleDetailActivity.bindingOf(activity).descriptionEdit.text = data.description
        // 색 지정
        ScheduleDetailActivity.bindingOf(activity).scheduleColorIcon.setColorFilter(ContextCompat.getColor(activity, data.typeColor))
        // 내용 내 주요 정보 처리
        mc4.c(ScheduleDetailActivity.bindingOf(activity).descriptionEdit, 11)
    }
}
