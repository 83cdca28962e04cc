package unnamed

/** The profile screen's logic, from which MyProfileNameLoader opens the user's chat with themself. */
typealias MyProfileViewModel = UserProfilePresenter
