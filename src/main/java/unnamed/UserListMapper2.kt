package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

object UserListMapper2 : mk4<List<SimpleUserInfo>, UserListWrapper> {

    override fun apply(simpleUserInfo: List<SimpleUserInfo>): UserListWrapper {
        // Passes the list straight to the wrapper without filtering or sorting it.
        return UserListWrapper(simpleUserInfo)
    }
}
