/*
 * Maps a notice setting to a Completable. Unblock runs NoticeSettingTask with 1 and Block runs it
 * with 0. Each task runs on ioScheduler, and the result goes on to TokenRegistrationMapper2 or to
 * BlockNoticeUpdateMapper, which also receives the Block setting.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.Single

class NoticeSettingMapper(val repository: NoticeSettingRepository) : Function<NoticeSettingRepository.Setting, Completable> {
    override fun apply(noticeSetting: NoticeSettingRepository.Setting): Completable = when (noticeSetting) {
        NoticeSettingRepository.Setting.Unblock -> Single.fromCallable(NoticeSettingTask(1, this)).subscribeOn(ioScheduler).flatMapCompletable(TokenRegistrationMapper2(this))
        is NoticeSettingRepository.Setting.Block -> Single.fromCallable(NoticeSettingTask(0, this)).subscribeOn(ioScheduler).flatMapCompletable(BlockNoticeUpdateMapper(this, noticeSetting))
    }
}
