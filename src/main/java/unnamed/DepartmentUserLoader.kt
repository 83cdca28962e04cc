package unnamed

import com.peltavex.teamup.ui.userlist.UserViewModel

class DepartmentUserLoader(
    private val viewModel: UserViewModel,
    private val department: UserGroupItem.SimpleGroupItem) : Function0<Unit> {

    override fun invoke() {
        // A negative index loads every user instead of querying one department.
        if (department.index < 0) {

            // The event is posted before subscribing, so observers see it ahead of any result; the
            // department branch keeps the same order.
            viewModel.eventLiveData.k(Event(Unit))
            val source = mj4.q(LoadAllUsersCallable(viewModel, department))
                .s(UserListMapper(viewModel))
                .e(ProfileNameSelector.singleTransformer)
                .B(ey4.b)
                .t(tj4.a())
            val afterTerminate = AfterUserLoadAction(viewModel)
            xk4.b(afterTerminate, "onAfterTerminate is null")
            val single = gv4(source, afterTerminate)
            val onSuccess = UserListSuccessHandler(viewModel)
            viewModel.disposables.b(
                by4.g(single,
                    UserListErrorHandler(viewModel),
                    onSuccess
                )
            )
        } else {

            viewModel.eventLiveData.k(Event(Unit))
            viewModel.disposables.b(
                by4.g(
                    viewModel.departmentUserLoader
                    .getDepartmentUsers(DepartmentUserLoader2.DepartmentQueryParams(viewModel.teamSeq(), department.index))
                    .B(ey4.b)
                    .t(tj4.a())
                    .g(AfterDepartmentLoadAction(viewModel)),
                    DepartmentUserErrorHandler.INSTANCE,
                    DepartmentUserSuccessHandler(viewModel)
                )
            )
        }
    }
}
