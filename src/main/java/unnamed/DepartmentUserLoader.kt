/*
 * Loads the users for one department into the user view model, with work on the io scheduler and
 * results delivered on the main thread. A negative department index means all users: a callable
 * loads them and UserListMapper shapes them with the current team index. Any other index goes to
 * the view model's department loader with the team and department index. Both branches post an
 * event first and add the subscription to the view model's disposables so it can be disposed with
 * them.
 */
package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.single.SingleDoAfterTerminate
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy

class DepartmentUserLoader(
    private val viewModel: UserViewModel,
    private val department: UserGroupItem.SimpleGroupItem) : Function0<Unit> {

    override fun invoke() {
        if (department.index < 0) {

            viewModel.eventLiveData.setValue(Event(Unit))
            val source = Single.fromCallable(LoadAllUsersCallable(viewModel, department))
                .map(UserListMapper(viewModel.userRepository, viewModel.currentTeamIndex(), emptyList()))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val afterTerminate = AfterUserLoadAction(viewModel)
            // SingleDoAfterTerminate is built directly, so the null check that
            // Single.doAfterTerminate would make is done here.
            ObjectHelper.requireNonNull(afterTerminate, "onAfterTerminate is null")
            // AfterUserLoadAction runs after the success or error handler has been called.
            val single = SingleDoAfterTerminate(source, afterTerminate)
            val onSuccess = UserListSuccessHandler(viewModel)
            viewModel.disposables.add(
                single.subscribeBy(UserListErrorHandler(viewModel),
                    onSuccess
                )
            )
        } else {

            viewModel.eventLiveData.setValue(Event(Unit))
            viewModel.disposables.add(
                viewModel.departmentUserLoader
                    .getDepartmentUsers(DepartmentUserLoader2.Param(viewModel.currentTeamIndex(), department.index))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(AfterDepartmentLoadAction(viewModel)).subscribeBy(DepartmentUserErrorHandler,
                    DepartmentUserSuccessHandler(viewModel)
                )
            )
        }
    }
}
