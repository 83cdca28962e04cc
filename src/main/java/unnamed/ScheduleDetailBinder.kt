/*
 * Binds schedule detail view data to the detail screen each time a value arrives. It loads the
 * creator's photo with Glide, fills the header, date, repeat, attendee and description views,
 * tints the color icon and adds links to the description. The attendee view's click listener is
 * replaced on every bind.
 */
package unnamed

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat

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
            // TextUtils.isEmpty treats null and "" alike, so either one loads the bundled default
            // thumbnail without requesting a URL.
            Glide.with(activity).asBitmap()
                .load(R.drawable.colleague_thumb_default)
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                .into(ProfileImageTarget(activity, activity.binding.headerUserImage))
        }
        // 프로필 이미지 URL 을 설정하는 경우
        else {
            // The URL goes through resizeImageUrl with 400. The default thumbnail shows while
            // loading and again if the load fails.
            Glide.with(activity).asBitmap()
                .load(resizeImageUrl(data.creatorProfileImage, 400))
                .placeholder(R.drawable.colleague_thumb_default)
                .error(R.drawable.colleague_thumb_default)
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                .into(ProfileImageTarget(activity, activity.binding.headerUserImage))
        }
        activity.binding.headerUserName.text = data.creatorName
        activity.binding.scheduleTitle.text = data.title
        activity.binding.schedulePlaceEdit.text = data.place
        (activity.binding.scheduleDate).setViewString(data.date)
        val scheduleInfo = data.scheduleInfo
        // Repeat info is optional; when it is null the repeat view is left alone and keeps any
        // earlier text.
        if (scheduleInfo != null) {
            (activity.binding.scheduleRepeatInfo).setViewString(scheduleInfo)
        }
        activity.binding.usersEdit.text = data.attendees
        // Participant list 버튼을 핸들링하는 클릭 리스너
        activity.binding.usersEdit.setOnClickListener { v ->
            with(activity.viewModel) {
                // The click reads currentSchedule at tap time, not the bound data. It sends
                // nothing unless both the schedule and its participant items exist.
                val scheduleDetail = currentSchedule
                val participants = scheduleDetail?.items
                if (scheduleDetail != null && participants != null) {
                    events.setValue(ScheduleEvent.SelectUsers(
                        scheduleDetail.scheduleSeq,
                        participants.map { it.userId }))
                }
            }
        }
        // The description must be set before addLinks below, because addLinks scans the text
        // already in the view.
        activity.binding.descriptionEdit.text = data.description
        // 색 지정
        activity.binding.scheduleColorIcon.setColorFilter(ContextCompat.getColor(activity, data.typeColor))
        // 내용 내 주요 정보 처리
        LinkifyCompat.addLinks(activity.binding.descriptionEdit, 11)
    }
}
