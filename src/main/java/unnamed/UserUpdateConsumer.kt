/*
 * Applies a loaded profile to the edit presenter. The profile becomes the changed value and a
 * field-by-field copy becomes the original. Then the view shows the result, plus the status and
 * account hint when those build flags are on, and dismiss is called last.
 */
package unnamed

import io.reactivex.functions.Consumer

internal class UserUpdateConsumer<T>(private val presenter: ProfileEditPresenter) : Consumer<T> {
    override fun accept(t: T) {
        val newUser = t as UserProfileEditViewModel
        presenter.changeListener = newUser
        // A new instance keeps originalListener apart from changeListener, so reassigning a field
        // on one leaves the other unchanged; list and object fields still point to the same
        // instances.
        presenter.originalListener =
            UserProfileEditViewModel(
                newUser.teamIndex,
                newUser.index,
                newUser.account,
                newUser.name, newUser.email,
                newUser.job, newUser.position,
                newUser.duty,
                newUser.departmentName, newUser.departmentPath,
                newUser.imageUrl,
                newUser.phone,
                newUser.mobile,
                newUser.message,
                newUser.userStatus,
                newUser.birth,
                newUser.formattedBirth,
                newUser.visibleMobile,
                newUser.visibleEmail,
                newUser.userStatusList,
                newUser.profileImageDialogItems,
                newUser.extras,
                newUser.extraText
            )
        presenter.view.showResult(newUser)
        // The status is shown only in builds where EDIT_USER_STATUS is true.
        if (BuildConfig.EDIT_USER_STATUS) {
            presenter.view.showUserStatus(newUser.userStatus)
        }
        // 아이디
        if (BuildConfig.SHOW_ACCOUNT) {
            // 아이디를 추가
            presenter.view.showHint("(${newUser.account})")
        }
        presenter.view.dismiss()
    }
}
