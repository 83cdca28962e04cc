package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/** A list of users as one value (UserListMapper2). */
class UserListWrapper(val users: List<SimpleUserInfo>)
